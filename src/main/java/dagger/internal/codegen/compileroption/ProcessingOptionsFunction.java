/*
 * Function adapter that binds one ProcessingEnvironmentCompilerOptions object, so that each
 * OptionValue it is given becomes the Object returned by the static processOption helper.
 */
package dagger.internal.codegen.compileroption;

import java.util.function.Function;

/** Resolves an option through the given {@link ProcessingEnvironmentCompilerOptions}. */
public final class ProcessingOptionsFunction
    implements Function<ProcessingEnvironmentCompilerOptions.OptionValue, Object> {

  public final ProcessingEnvironmentCompilerOptions options;

  public ProcessingOptionsFunction(ProcessingEnvironmentCompilerOptions options) {
    this.options = options;
  }

  @Override
  public Object apply(ProcessingEnvironmentCompilerOptions.OptionValue option) {
    // The bound options object is passed first.
    return ProcessingEnvironmentCompilerOptions.processOption(options, option);
  }
}
