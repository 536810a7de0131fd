/*
 * Passes each s_2 value it receives to the wrapped XTypeSpecs.Builder through q.
 */
package app.codegen.adapters;

import dagger.internal.codegen.xprocessing.XTypeSpecs;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.s_2;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class StatementConsumer implements Consumer {
  public final XTypeSpecs.Builder builder;

  public StatementConsumer(XTypeSpecs.Builder builder) {
    this.builder = builder;
  }

  @Override
  public final void accept(Object o) {
    // A value that is not an s_2 throws ClassCastException. q is called once per value, in the
    // order they arrive.
    builder.q((s_2) o);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
