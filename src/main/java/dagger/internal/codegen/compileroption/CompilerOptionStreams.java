package dagger.internal.codegen.compileroption;

import com.google.common.collect.ImmutableList;

import j$.util.Collection$_EL;
import j$.util.stream.Stream;

/** A utility class for the streams of {@link ProcessingEnvironmentCompilerOptions}. */
public final class CompilerOptionStreams {

  /**
   * Returns the stream of all option names for the given {@code option}, which consists of the
   * canonical name and all its aliases.
   */
  public static Stream<String> optionNames(
      ProcessingEnvironmentCompilerOptions.CommandLineOption option) {
    // The canonical name comes first, then the aliases in list order, so callers that stop at the
    // first match prefer the canonical name.
    return Stream.concat(Stream.of(option.toString()), Collection$_EL.stream(option.aliases()));
  }

  /**
   * Returns the empty list of aliases. Helper method for option definitions that don't need
   * aliases.
   */
  public static ImmutableList<String> emptyAliases(
      ProcessingEnvironmentCompilerOptions.CommandLineOption option) {
    return ImmutableList.of();
  }
}
