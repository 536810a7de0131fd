/*
 * Supplies ZalriNiaRetrofitResultSpecification objects to Dagger, each built around an Environment
 * taken from an injected Provider. Unlike the argument-free factories here, create() returns a new
 * factory on each call rather than a shared one.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.lite_package;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.util.Environment;

public final class ZalriNiaRetrofitResultSpecification_Factory implements Factory<ZalriNiaRetrofitResultSpecification> {
  private final Provider<Environment> environmentProvider;

  public ZalriNiaRetrofitResultSpecification_Factory(Provider<Environment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public ZalriNiaRetrofitResultSpecification get() {
    // The Environment is fetched from the provider for each specification built, not cached by
    // this factory.
    return newInstance(environmentProvider.get());
  }

  public static ZalriNiaRetrofitResultSpecification_Factory create(
      Provider<Environment> environmentProvider) {
    return new ZalriNiaRetrofitResultSpecification_Factory(environmentProvider);
  }

  /**
   * Lets callers bypass the provider and pass an Environment directly.
   */
  public static ZalriNiaRetrofitResultSpecification newInstance(Environment environment) {
    return new ZalriNiaRetrofitResultSpecification(environment);
  }
}
