/*
 * Consumer adapter that binds an options object, one option and a raw map builder, then hands each
 * string it accepts, together with those three, to the static addOptionValue helper of
 * ProcessingEnvironmentCompilerOptions.
 */
package dagger.internal.codegen.compileroption;

import com.google.common.collect.ImmutableMap;

import java.util.function.Consumer;

/** Adds the value of an option, given under one of its names, to a map builder. */
public final class OptionEntryConsumer implements Consumer<String> {

  public final ProcessingEnvironmentCompilerOptions options;
  public final ProcessingEnvironmentCompilerOptions.OptionValue option;
  /**
   * Raw builder type; the same instance is passed on every accept call.
   */
  public final ImmutableMap.Builder builder;

  public OptionEntryConsumer(
      ProcessingEnvironmentCompilerOptions options,
      ProcessingEnvironmentCompilerOptions.OptionValue option,
      ImmutableMap.Builder builder) {
    this.options = options;
    this.option = option;
    this.builder = builder;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public void accept(String value) {
    ProcessingEnvironmentCompilerOptions.addOptionValue(options, option, builder, value);
  }
}
