/*
 * Keeps one set of taken names; register and uniqueName both add to it, so later picks avoid names
 * from either.
 */
package dagger.codegen.util;

import java.util.HashSet;
import java.util.Set;

/** Registers names that may need to be disambiguated. */
public final class NameRegistry {
  public final Set<String> names = new HashSet<>();

  public void register(CharSequence name) {
    names.add(name.toString());
  }

  public String uniqueName(CharSequence name) {
    String candidate = name.toString();
    // The bare name is tried first, then name2, name3 and so on; with foo and foo2 taken,
    // uniqueName("foo") records and returns foo3.
    for (int n = 2; ; n++) {
      if (names.add(candidate)) {
        return candidate;
      }
      candidate = name.toString() + n;
    }
  }

  public NameRegistry() {}
}
