/*
 * Builds p1_2 objects from a q1_2 binding. The component implementation, q_2 and processing
 * environment come from three providers. The providers are stored at construction and read only
 * inside get, so each get call asks each provider again. newInstance is the static path for a
 * caller that already holds all four values.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.ComponentImplementation;
import dagger.internal.codegen.writing.q_2;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import provision.Provider;

public final class ComponentBindingFactory {
  public final Provider<ComponentImplementation> implementationProvider;
  public final Provider<q_2> creatorProvider;
  public final Provider<XProcessingEnv> processingEnvProvider;

  public ComponentBindingFactory(
      Provider<ComponentImplementation> implementationProvider,
      Provider<q_2> creatorProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    this.implementationProvider = implementationProvider;
    this.creatorProvider = creatorProvider;
    this.processingEnvProvider = processingEnvProvider;
  }

  /**
   * Static factory equivalent to the constructor. It stores the providers and reads none of them.
   */
  public static ComponentBindingFactory create(
      Provider<ComponentImplementation> implementationProvider,
      Provider<q_2> creatorProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    return new ComponentBindingFactory(implementationProvider, creatorProvider, processingEnvProvider);
  }

  /**
   * Passes its four arguments unchanged, in the same order, to the p1_2 constructor.
   */
  public static dagger.internal.codegen.writing.p1_2 newInstance(
      dagger.internal.codegen.binding.q1_2 binding,
      ComponentImplementation componentImplementation,
      q_2 creatorImplementationFactory,
      XProcessingEnv processingEnv) {
    return new dagger.internal.codegen.writing.p1_2(
        binding,
        componentImplementation,
        creatorImplementationFactory,
        processingEnv);
  }

  /**
   * Calls the providers in left-to-right argument order: implementation, then creator, then
   * processing environment. Each provider is called once per get.
   */
  public dagger.internal.codegen.writing.p1_2 get(dagger.internal.codegen.binding.q1_2 binding) {
    return newInstance(
        binding,
        implementationProvider.get(),
        creatorProvider.get(),
        processingEnvProvider.get());
  }
}
