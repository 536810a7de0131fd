/*
 * Maps each DependencyKey to the result of p2_2.c. The p2_2 and d_2 are captured at construction,
 * so every key is mapped against the same pair.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.p2_2;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.d_2;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import keys.DependencyKey;

public final class ExpressionMapper implements Function {
  public final p2_2 bindingGraphHelper;
  public final d_2 codeBlockBuilder;

  public ExpressionMapper(
      p2_2 bindingGraphHelper, d_2 codeBlockBuilder) {
    this.bindingGraphHelper = bindingGraphHelper;
    this.codeBlockBuilder = codeBlockBuilder;
  }

  @Override
  public Function andThen(Function higherSource) {
    return Function$_CC.$default$andThen(this, higherSource);
  }

  @Override
  public final Object apply(Object o) {
    // The static p2_2.c receives both stored objects explicitly. A value that is not a
    // DependencyKey throws ClassCastException.
    return p2_2.c(
        bindingGraphHelper, codeBlockBuilder, (DependencyKey) o);
  }

  @Override
  public Function compose(Function baseSource) {
    return Function$_CC.$default$compose(this, baseSource);
  }
}
