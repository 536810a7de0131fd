/*
 * Builds ProcessingEnvironmentCompilerOptions from an XProcessingEnv, an m0_2 and a string map.
 * The factory holds one provider for each of these. get reads all three and passes them to
 * newInstance, which calls the constructor. create wraps providers into a factory, while
 * newInstance serves callers that already hold the values.
 */
package dagger.internal.codegen.compileroption;

import inject.DaggerProvider;
import inject.Provider;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.m0_2;

import java.util.Map;

public final class ProcessingEnvironmentCompilerOptionsFactory implements DaggerProvider<ProcessingEnvironmentCompilerOptions> {
  public final Provider<XProcessingEnv> envProvider;

  public final Provider<m0_2> processingProvider;

  public final Provider<Map<String, String>> mapProvider;

  public ProcessingEnvironmentCompilerOptionsFactory(Provider<XProcessingEnv> envProvider,
      Provider<m0_2> processingProvider, Provider<Map<String, String>> mapProvider) {
    this.envProvider = envProvider;
    this.processingProvider = processingProvider;
    this.mapProvider = mapProvider;
  }

  @Override
  public ProcessingEnvironmentCompilerOptions get() {
    // Providers are queried on every call and nothing is cached, so each get returns a new options
    // object.
    return newInstance(envProvider.get(), processingProvider.get(), mapProvider.get());
  }

  public static ProcessingEnvironmentCompilerOptionsFactory create(
      Provider<XProcessingEnv> envProvider, Provider<m0_2> processingProvider,
      Provider<Map<String, String>> mapProvider) {
    return new ProcessingEnvironmentCompilerOptionsFactory(envProvider, processingProvider, mapProvider);
  }

  /**
   * Arguments reach the constructor unchanged and in the same order.
   */
  public static ProcessingEnvironmentCompilerOptions newInstance(XProcessingEnv env,
      m0_2 processing, Map<String, String> map) {
    return new ProcessingEnvironmentCompilerOptions(env, processing, map);
  }
}
