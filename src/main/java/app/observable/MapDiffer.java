/*
 * Computes the updates that turn an old trait map into a new trait list, dropping pairs that did
 * not change.
 */
package app.observable;

import traits.Trait;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDiffer {

    // Returns the new or changed values; keys left only in oldTraits are mapped to null.
    public Map<String, String> computeChanges(Map<String, String> oldTraits, List<Trait> valuesToSet) {
        Map<String, String> differentTraits = new HashMap<>();
        // Every visited key is removed from oldTraits, which changes the caller's map. For
        // example, old {a=1,b=2} with [a=1,c=3] gives {c=3,b=null}.
        for (Trait valueToSet : valuesToSet) {
            if (oldTraits.containsKey(valueToSet.getKey()) && oldTraits.get(valueToSet.getKey()).equals(valueToSet.getValue())) {
                oldTraits.remove(valueToSet.getKey());
            } else {
                oldTraits.remove(valueToSet.getKey());
                differentTraits.put(valueToSet.getKey(), valueToSet.getValue());
            }
        }
        for (Map.Entry<String, String> entry : oldTraits.entrySet()) {
            differentTraits.put(entry.getKey(), null);
        }
        return differentTraits;
    }
}
