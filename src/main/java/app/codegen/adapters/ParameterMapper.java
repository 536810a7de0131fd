/*
 * Maps each m_2 value through ParameterHelper.mapParameter. The helper and the binding-package
 * y0_2 graph are captured at construction and shared by every value.
 */
package app.codegen.adapters;

import dagger.internal.codegen.binding.y0_2;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.m_2;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class ParameterMapper implements Function {
  public final ParameterHelper helper;
  public final y0_2 bindingGraph;

  public ParameterMapper(ParameterHelper helper, y0_2 bindingGraph) {
    this.helper = helper;
    this.bindingGraph = bindingGraph;
  }

  @Override
  public Function andThen(Function higherSource) {
    return Function$_CC.$default$andThen(this, higherSource);
  }

  @Override
  public final Object apply(Object o) {
    // The static method receives the helper explicitly, so this adapter holds no state beyond its
    // two fields. A value that is not an m_2 throws ClassCastException.
    return ParameterHelper.mapParameter(
        helper, bindingGraph, (m_2) o);
  }

  @Override
  public Function compose(Function baseSource) {
    return Function$_CC.$default$compose(this, baseSource);
  }
}
