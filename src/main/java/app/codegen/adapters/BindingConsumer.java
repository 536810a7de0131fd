/*
 * Lets a two-argument callback, such as a map's forEach, hand each key and entry pair to f1_2.q.
 * The helper, request helper and map builder are fixed at construction, so every call shares the
 * same three objects.
 */
package app.codegen.adapters;

import bindings.BindingEntry;

import com.google.common.collect.ImmutableMap;

import dagger.internal.codegen.writing.f1_2;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;

import keys.DependencyKey;

import requests.RequestHelper;

public final class BindingConsumer implements BiConsumer {

  /**
   * Passed as the first argument of every f1_2.q call. It is public and final, so it is never
   * reassigned after construction.
   */
  public final dagger.spi.internal.shaded.androidx.room.compiler.codegen.d_2 helper;
  public final RequestHelper requestHelper;
  public final ImmutableMap.Builder mapBuilder;

  public BindingConsumer(
      dagger.spi.internal.shaded.androidx.room.compiler.codegen.d_2 helper,
      RequestHelper requestHelper,
      ImmutableMap.Builder mapBuilder) {
    this.helper = helper;
    this.requestHelper = requestHelper;
    this.mapBuilder = mapBuilder;
  }

  @Override
  public final void accept(Object e1, Object e2) {
    // The first argument is cast to DependencyKey and the second to BindingEntry. Arguments of any
    // other type throw ClassCastException before f1_2.q runs.
    f1_2.q(
        helper,
        requestHelper,
        mapBuilder,
        (DependencyKey) e1,
        (BindingEntry) e2);
  }

  /**
   * Composition goes through BiConsumer$_CC. Under the BiConsumer contract, the result runs this
   * consumer first and then the given one.
   */
  public BiConsumer andThen(BiConsumer consumer) {
    return BiConsumer$_CC.$default$andThen(this, consumer);
  }
}
