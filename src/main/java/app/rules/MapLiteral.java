/*
 * Map literal whose keys and values are value providers. Evaluating it evaluates every entry in
 * the given scope and builds a MapValue keyed by the string form of each evaluated key.
 */
package app.rules;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapLiteral extends LiteralValue<Map<ValueProvider<?>, ValueProvider<?>>> {
    public MapLiteral(Map<ValueProvider<?>, ValueProvider<?>> value) {
        super(value);
    }

    @Override
    public DataValue<?> evaluate(FunctionScope scope) {
        Map<Object, DataValue<?>> mapResult = new HashMap<>();
        // A null or empty literal gives an empty MapValue.
        if (value != null && !value.isEmpty()) {
            Set<? extends Map.Entry<ValueProvider<?>, ValueProvider<?>>> entrySet = value.entrySet();
            for (Map.Entry<ValueProvider<?>, ValueProvider<?>> entry : entrySet) {
                // Keys whose evaluated values give the same text collide, and the entry that comes
                // later in iteration order overwrites the earlier one.
                Object tempKey = entry.getKey().evaluate(scope).toString();
                DataValue<?> tempValue = entry.getValue().evaluate(scope);
                mapResult.put(tempKey, tempValue);
            }
            return new MapValue(mapResult);
        }
        return new MapValue(mapResult);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapLiteral)) {
            return false;
        }
        MapLiteral obj = (MapLiteral) o;
        return obj.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
