/*
 * Passes each u_2 value it receives to the wrapped XTypeSpecs.Builder through r, in the order the
 * values arrive.
 */
package app.codegen.adapters;

import dagger.internal.codegen.xprocessing.XTypeSpecs;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.u_2;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

/** Adapter to convert XTypeSpecs.Builder to a Consumer for stream APIs. */
public final class BuilderConsumer implements Consumer {
  public final XTypeSpecs.Builder builder;

  public BuilderConsumer(XTypeSpecs.Builder builder) {
    this.builder = builder;
  }

  @Override
  public final void accept(Object o) {
    // Any value that is not a u_2 throws ClassCastException here, and r is not called for it.
    builder.r((u_2) o);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
