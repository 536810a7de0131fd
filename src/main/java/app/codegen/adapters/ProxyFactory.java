/*
 * Builds o0_2 objects from a MainStarter and a processing-package y0_2 element. The processing
 * environment comes from a provider that is read on each get call. newInstance serves a caller
 * that already has the environment.
 */
package app.codegen.adapters;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import provision.Provider;

public final class ProxyFactory {
  public final Provider<XProcessingEnv> processingEnvProvider;

  public ProxyFactory(Provider<XProcessingEnv> processingEnvProvider) {
    this.processingEnvProvider = processingEnvProvider;
  }

  public static ProxyFactory create(Provider<XProcessingEnv> processingEnvProvider) {
    return new ProxyFactory(processingEnvProvider);
  }

  /**
   * mainStarter arrives as Object and is cast, so a value that is not a MainStarter throws
   * ClassCastException. The other two arguments pass through unchanged.
   */
  public static dagger.internal.codegen.writing.o0_2 newInstance(
      Object mainStarter,
      dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2 xPropertyElement,
      XProcessingEnv processingEnv) {
    return new dagger.internal.codegen.writing.o0_2(
        (MainStarter) mainStarter, xPropertyElement, processingEnv);
  }

  /**
   * Only the processing environment is fetched here, once per call. The caller supplies both other
   * values.
   */
  public dagger.internal.codegen.writing.o0_2 get(
      MainStarter mainStarter,
      dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2 xPropertyElement) {
    return newInstance(mainStarter, xPropertyElement, processingEnvProvider.get());
  }
}
