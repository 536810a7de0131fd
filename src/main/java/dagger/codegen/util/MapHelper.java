package dagger.codegen.util;

import java.util.Map;
import java.util.function.Function;

public final class MapHelper {

  /**
   * Tries to find the value for a key in a map. If the key is not found, the value is computed by
   * the mapping function {@code f} and, if not null, stored in the map.
   */
  public static <K, V> V getOrCompute(Map<K, V> map, K key, Function<? super K, ? extends V> f) {
    V value = map.get(key);
    // A key mapped to null counts as absent, so f runs again, and a null result is never stored.
    if (value == null) {
      value = f.apply(key);
      if (value != null) {
        map.put(key, value);
      }
    }

    return value;
  }
}
