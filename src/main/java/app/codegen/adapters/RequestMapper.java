/*
 * Maps each RequestKey to the result of g0_2.a, called with the g0_2 instance fixed at
 * construction.
 */
package app.codegen.adapters;

import bindings.RequestKey;

import dagger.internal.codegen.writing.g0_2;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class RequestMapper implements Function {
  public final g0_2 requestFactory;

  public RequestMapper(g0_2 requestFactory) {
    this.requestFactory = requestFactory;
  }

  @Override
  public Function andThen(Function higherSource) {
    return Function$_CC.$default$andThen(this, higherSource);
  }

  @Override
  public final Object apply(Object o) {
    // A value that is not a RequestKey throws ClassCastException. Every key is mapped through the
    // same requestFactory.
    return g0_2.a(
        requestFactory, (RequestKey) o);
  }

  @Override
  public Function compose(Function baseSource) {
    return Function$_CC.$default$compose(this, baseSource);
  }
}
