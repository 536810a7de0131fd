/*
 * Builds e0_2 objects from a binding graph, a MainStarter, a RequestKind and a FrameworkType. The
 * processing environment and BindingTypes come from two providers. The providers are stored at
 * construction and read once each on every get call. newInstance takes all six values directly.
 */
package app.codegen.adapters;

import bindings.BindingTypes;

import dagger.internal.codegen.binding.FrameworkType;
import dagger.internal.codegen.model.RequestKind;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import provision.Provider;

public final class RequestBindingFactory {
  public final Provider<XProcessingEnv> processingEnvProvider;
  public final Provider<BindingTypes> typeProvider;

  public RequestBindingFactory(
      Provider<XProcessingEnv> processingEnvProvider, Provider<BindingTypes> typeProvider) {
    this.processingEnvProvider = processingEnvProvider;
    this.typeProvider = typeProvider;
  }

  public static RequestBindingFactory create(
      Provider<XProcessingEnv> processingEnvProvider, Provider<BindingTypes> typeProvider) {
    return new RequestBindingFactory(processingEnvProvider, typeProvider);
  }

  /**
   * mainStarter is accepted as Object and cast to MainStarter, so a wrong type throws
   * ClassCastException. All other arguments pass through unchanged and in the same order.
   */
  public static dagger.internal.codegen.writing.e0_2 newInstance(
      dagger.internal.codegen.binding.y0_2 graph,
      Object mainStarter,
      RequestKind requestKind,
      FrameworkType frameworkType,
      XProcessingEnv processingEnv,
      BindingTypes type) {
    return new dagger.internal.codegen.writing.e0_2(
        graph,
        (MainStarter) mainStarter,
        requestKind,
        frameworkType,
        processingEnv,
        type);
  }

  public dagger.internal.codegen.writing.e0_2 get(
      dagger.internal.codegen.binding.y0_2 graph,
      MainStarter mainStarter,
      RequestKind requestKind,
      FrameworkType frameworkType) {
    // Arguments are evaluated left to right, so the environment provider is called before the
    // types provider on each call.
    return newInstance(
        graph,
        mainStarter,
        requestKind,
        frameworkType,
        processingEnvProvider.get(),
        typeProvider.get());
  }
}
