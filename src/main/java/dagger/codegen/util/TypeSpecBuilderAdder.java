/*
 * Lets Consumer-based code feed strings into one XTypeSpecs.Builder: each accept call passes the
 * string to the builder's y method, so repeated calls all act on the same builder.
 */
package dagger.codegen.util;

import dagger.internal.codegen.xprocessing.XTypeSpecs;

import java.util.function.Consumer;

/**
 * Adapts {@link dagger.internal.codegen.xprocessing.XTypeSpecs.Builder#y(String)} as a consumer of {@link
 * String}
 */
public final class TypeSpecBuilderAdder implements Consumer<String> {

  public final XTypeSpecs.Builder builder;

  public TypeSpecBuilderAdder(XTypeSpecs.Builder builder) {
    this.builder = builder;
  }

  @Override
  public void accept(String string) {
    builder.y(string);
  }
}
