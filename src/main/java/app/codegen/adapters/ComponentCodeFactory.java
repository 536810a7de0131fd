/*
 * Builds r1_2 objects from a request key, a y0_2 graph and a MainStarter that the caller supplies.
 * The component implementation and processing environment come from two providers. These providers
 * are stored at construction and read once each on every get call.
 */
package app.codegen.adapters;

import bindings.RequestKey;

import dagger.internal.codegen.writing.ComponentImplementation;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import provision.Provider;

public final class ComponentCodeFactory {
  public final Provider<ComponentImplementation> implementationProvider;
  public final Provider<XProcessingEnv> processingEnvProvider;

  public ComponentCodeFactory(
      Provider<ComponentImplementation> implementationProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    this.implementationProvider = implementationProvider;
    this.processingEnvProvider = processingEnvProvider;
  }

  public static ComponentCodeFactory create(
      Provider<ComponentImplementation> implementationProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    // Only stores the two providers and reads neither of them.
    return new ComponentCodeFactory(implementationProvider, processingEnvProvider);
  }

  /**
   * mainStarter is typed Object here and cast to MainStarter, so a value of any other type throws
   * ClassCastException. get offers the typed entry point.
   */
  public static dagger.internal.codegen.writing.r1_2 newInstance(
      RequestKey requestKey,
      dagger.internal.codegen.binding.y0_2 graph,
      Object mainStarter,
      ComponentImplementation componentImplementation,
      XProcessingEnv processingEnv) {
    return new dagger.internal.codegen.writing.r1_2(
        requestKey,
        graph,
        (MainStarter) mainStarter,
        componentImplementation,
        processingEnv);
  }

  /**
   * The request key, graph and MainStarter pass straight through. Only the implementation and
   * environment are fetched, and in that order.
   */
  public dagger.internal.codegen.writing.r1_2 get(
      RequestKey requestKey, dagger.internal.codegen.binding.y0_2 graph, MainStarter mainStarter) {
    return newInstance(
        requestKey,
        graph,
        mainStarter,
        implementationProvider.get(),
        processingEnvProvider.get());
  }
}
