/*
 * Stateless function that turns each processing-package y0_2 element into the result of
 * ComponentRequirement.k.
 */
package app.codegen.adapters;

import dagger.internal.codegen.binding.ComponentRequirement;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class RequirementMapper implements Function {
  public RequirementMapper() {}

  @Override
  public Function andThen(Function higherSource) {
    return Function$_CC.$default$andThen(this, higherSource);
  }

  @Override
  public final Object apply(Object o) {
    // Only y0_2 values are accepted; anything else throws ClassCastException. No state is kept
    // between calls.
    return ComponentRequirement.k((y0_2) o);
  }

  @Override
  public Function compose(Function baseSource) {
    return Function$_CC.$default$compose(this, baseSource);
  }
}
