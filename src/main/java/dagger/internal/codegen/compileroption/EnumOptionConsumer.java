package dagger.internal.codegen.compileroption;

import com.google.common.collect.ImmutableMap;

import java.util.function.Consumer;

/** Puts each accepted enum value into a map builder under a fixed key. */
public final class EnumOptionConsumer implements Consumer<Enum> {
  public final ImmutableMap.Builder builder;
  /**
   * Every accepted value is stored under this single key.
   */
  public final String key;

  public EnumOptionConsumer(ImmutableMap.Builder builder, String key) {
    this.builder = builder;
    this.key = key;
  }

  /** Adds an entry to the given {@code builder} with the given {@code key} and {@code value}. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public void accept(Enum value) {
    // If several values arrive for one key, whether the build fails on the duplicate depends on
    // the builder's own handling.
    ProcessingEnvironmentCompilerOptions.putOptionValue(builder, key, value);
  }
}
