/*
 * Passes each javax.lang.model Modifier it receives to
 * ComponentCreatorImplementationFactory.b_2.d, with the one XTypeSpecs.Builder held since
 * construction.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.ComponentCreatorImplementationFactory;
import dagger.internal.codegen.xprocessing.XTypeSpecs;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

/** Adapts a XTypeSpecs.Builder to a Consumer<Modifier> for streams. */
public final class ModifierConsumer implements java.util.function.Consumer {
  public final XTypeSpecs.Builder builder;

  public ModifierConsumer(XTypeSpecs.Builder builder) {
    this.builder = builder;
  }

  @Override
  public final void accept(Object o) {
    // The value is cast to Modifier, so any other type throws ClassCastException. d is called once
    // per modifier, in the order they arrive.
    ComponentCreatorImplementationFactory.b_2.d(builder, (javax.lang.model.element.Modifier) o);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
