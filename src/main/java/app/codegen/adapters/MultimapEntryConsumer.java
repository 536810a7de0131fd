/*
 * Sends each BindingKey and v0_2 pair from a map traversal to BindingMaps.addToMultimap. The
 * BindingMap and ImmutableMultimap.Builder are fixed at construction and shared by every pair.
 */
package app.codegen.adapters;

import bindings.BindingMap;

import com.google.common.collect.ImmutableMultimap;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;

import keys.BindingKey;

public final class MultimapEntryConsumer implements BiConsumer {
  public final BindingMap bindingMap;
  public final ImmutableMultimap.Builder builder;

  public MultimapEntryConsumer(BindingMap bindingMap, ImmutableMultimap.Builder builder) {
    this.bindingMap = bindingMap;
    this.builder = builder;
  }

  @Override
  public final void accept(Object key, Object value) {
    // Unlike MapEntryConsumer, this passes the BindingMap before the builder. Keys that are not
    // BindingKey, or values that are not v0_2, throw ClassCastException.
    BindingMaps.addToMultimap(bindingMap, builder, (BindingKey) key, (dagger.internal.codegen.binding.v0_2) value);
  }

  public BiConsumer andThen(BiConsumer consumer) {
    return BiConsumer$_CC.$default$andThen(this, consumer);
  }
}
