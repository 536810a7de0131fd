/*
 * Recursively flattens nested object arrays into one array, keeping depth-first order.
 */
package app.util.arrays;

import java.util.ArrayList;
import java.util.List;

public class ArrayFlattener {
    public static Object[] flatten(Object[] array) {
        List<Object> result = new ArrayList<>();
        // A null input yields an empty array, not null.
        if (array == null) {
            return result.toArray();
        }

        for (Object item : array) {
            // Only Object[] values nest; an int[] or a list stays a single element, and null items
            // are kept. For example, {1,{2,{3}}} becomes {1,2,3}.
            if (item instanceof Object[]) {
                Object[] itemArray = flatten((Object[]) item);
                for (Object o : itemArray) {
                    result.add(o);
                }
            } else {
                result.add(item);
            }
        }

        return result.toArray();
    }

}
