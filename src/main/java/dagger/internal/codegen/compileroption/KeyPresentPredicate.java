package dagger.internal.codegen.compileroption;

import java.util.Map;
import java.util.function.Predicate;

/** Tests whether a key is present in the given map. */
public final class KeyPresentPredicate implements Predicate<String> {
  /**
   * Presence is tested by key only, so a key present with a null value still counts as present.
   */
  public final Map<String, String> map;

  public KeyPresentPredicate(Map<String, String> map) {
    this.map = map;
  }

  @Override
  public boolean test(String key) {
    return map.containsKey(key);
  }
}
