/*
 * Feeds each BindingKey and v0_2 pair from a map traversal into BindingMaps.addToMap. The map
 * builder and the source map are fixed at construction and shared by every pair.
 */
package app.codegen.adapters;

import com.google.common.collect.ImmutableMap;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;

import keys.BindingKey;

/** Adapts a map builder to a BiConsumer<Key, Value>. */
public final class MapEntryConsumer implements BiConsumer {

  public final ImmutableMap.Builder mapBuilder;
  /**
   * Passed along with each pair on every call. This adapter itself never reads or changes it.
   */
  public final ImmutableMap bindings;

  public MapEntryConsumer(
      ImmutableMap.Builder mapBuilder, ImmutableMap bindings) {
    this.mapBuilder = mapBuilder;
    this.bindings = bindings;
  }

  /** Passes the current key/binding pair to {@link BindingMaps#addToMap} */
  @Override
  public final void accept(Object o, Object o2) {
    // The key is cast to BindingKey and the value to v0_2. Other types throw ClassCastException
    // before addToMap runs.
    BindingMaps.addToMap(
        mapBuilder,
        bindings,
        (BindingKey) o,
        (dagger.internal.codegen.binding.v0_2) o2);
  }

  public BiConsumer andThen(BiConsumer consumer) {
    return BiConsumer$_CC.$default$andThen(this, consumer);
  }
}
