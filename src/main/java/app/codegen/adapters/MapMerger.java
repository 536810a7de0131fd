/*
 * Copies every entry of each ImmutableMap it receives into one target map, merging several maps in
 * a single pass.
 */
package app.codegen.adapters;

import com.google.common.collect.ImmutableMap;

import j$.util.function.Consumer$_CC;

import java.util.Map;
import java.util.function.Consumer;

public final class MapMerger implements Consumer {
  public final Map target;

  public MapMerger(Map target) {
    this.target = target;
  }

  @Override
  public final void accept(Object o) {
    // Under the Map contract, a later map's value replaces an earlier one with an equal key. Input
    // that is not an ImmutableMap throws ClassCastException.
    target.putAll((ImmutableMap) o);
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
