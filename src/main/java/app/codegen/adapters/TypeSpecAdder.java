/*
 * Forwards each x_2 value it receives to ComponentImplementation.c_2.p, together with the c_2 held
 * since construction.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.ComponentImplementation;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.x_2;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class TypeSpecAdder implements Consumer {
  public final ComponentImplementation.c_2 decl;

  public TypeSpecAdder(ComponentImplementation.c_2 decl) {
    this.decl = decl;
  }

  @Override
  public final void accept(Object o) {
    // A value that is not an x_2 throws ClassCastException. p runs once per value, in the order
    // they arrive.
    ComponentImplementation.c_2.p(
        decl, (x_2) o);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
