/*
 * Forwards each q_2 value it receives to ComponentImplementation.c_2.f, together with the one
 * XFunSpecs.Builder held since construction.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.ComponentImplementation;
import dagger.internal.codegen.xprocessing.XFunSpecs;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.q_2;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class FieldSpecConsumer implements Consumer {
  public final XFunSpecs.Builder builder;

  public FieldSpecConsumer(XFunSpecs.Builder builder) {
    this.builder = builder;
  }

  @Override
  public final void accept(Object o) {
    // A value that is not a q_2 throws ClassCastException. f is called once per value, in the
    // order the values arrive.
    ComponentImplementation.c_2.f(builder, (q_2) o);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
