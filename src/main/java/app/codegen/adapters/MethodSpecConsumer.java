/*
 * Hands each s_2 value it receives to the static ComponentCreatorImplementationFactory.b_2.f,
 * together with the b_2 instance and XFunSpecs.Builder held since construction. Every value is
 * therefore processed against the same factory and builder pair.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.ComponentCreatorImplementationFactory;
import dagger.internal.codegen.xprocessing.XFunSpecs;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.s_2;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

/**
 * Adapts a {@link dagger.internal.codegen.writing.ComponentCreatorImplementationFactory.b_2} to a
 * Consumer of {@link s_2} values.
 */
public final class MethodSpecConsumer implements Consumer {

  public final ComponentCreatorImplementationFactory.b_2 factory;
  public final XFunSpecs.Builder builder;

  public MethodSpecConsumer(ComponentCreatorImplementationFactory.b_2 factory, XFunSpecs.Builder builder) {
    this.factory = factory;
    this.builder = builder;
  }

  @Override
  public final void accept(Object s) {
    // A value that is not an s_2 throws ClassCastException. f is called once per value, in the
    // order the values arrive.
    ComponentCreatorImplementationFactory.b_2.f(factory, builder, (s_2) s);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
