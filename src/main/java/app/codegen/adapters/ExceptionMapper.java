/*
 * Turns each f0_2 value it is given into the result of j0_2.o. Every lookup uses the one
 * ImmutableMap supplied at construction.
 */
package app.codegen.adapters;

import com.google.common.collect.ImmutableMap;

import dagger.internal.codegen.writing.j0_2;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.f0_2;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class ExceptionMapper implements Function {
  public final ImmutableMap exceptionMap;

  public ExceptionMapper(ImmutableMap exceptionMap) {
    this.exceptionMap = exceptionMap;
  }

  @Override
  public Function andThen(Function higherSource) {
    return Function$_CC.$default$andThen(this, higherSource);
  }

  @Override
  public final Object apply(Object o) {
    // The argument must be an f0_2, otherwise ClassCastException is thrown. The same exceptionMap
    // is passed on every call.
    return j0_2.o(
        exceptionMap, (f0_2) o);
  }

  @Override
  public Function compose(Function baseSource) {
    return Function$_CC.$default$compose(this, baseSource);
  }
}
