package app.codegen.adapters;

import dagger.internal.codegen.xprocessing.XFunSpecs;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.XCodeBlock;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

/**
 * An adapter to bridge a {@link XFunSpecs.Builder} and a {@link Consumer} that accepts {@link
 * XCodeBlock} instances and passes them to this builder.
 */
public final class CodeBlockConsumer implements Consumer {

  /**
   * Appends every accepted code block to one builder, in stream order.
   */
  public final XFunSpecs.Builder builder;

  public CodeBlockConsumer(XFunSpecs.Builder builder) {
    this.builder = builder;
  }

  @Override
  public final void accept(Object o) {
    // Input must be an XCodeBlock or the cast throws.
    builder.g((XCodeBlock) o);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
