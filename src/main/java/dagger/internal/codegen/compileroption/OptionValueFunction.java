package dagger.internal.codegen.compileroption;

import java.util.function.Function;

/** Looks up the value of an option through the given {@link ProcessingEnvironmentCompilerOptions}. */
public final class OptionValueFunction
    implements Function<ProcessingEnvironmentCompilerOptions.OptionValue, Object> {

  /**
   * Every lookup made through this function reads this one options instance.
   */
  public final ProcessingEnvironmentCompilerOptions options;

  public OptionValueFunction(ProcessingEnvironmentCompilerOptions options) {
    this.options = options;
  }

  @Override
  public Object apply(ProcessingEnvironmentCompilerOptions.OptionValue option) {
    // Delegates to the static optionValue method so the lookup can be passed where a Function is
    // expected.
    return ProcessingEnvironmentCompilerOptions.optionValue(options, option);
  }
}
