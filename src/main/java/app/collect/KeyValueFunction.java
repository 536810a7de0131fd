/*
 * Maps an element to a Map.Entry by applying the stored key and value functions; it is the mapping
 * step of toImmutableSetMultimap. The work is delegated to GuavaCollections.entry, which applies
 * the key function first.
 */
package app.collect;

import java.util.Map;
import java.util.function.Function;

public final class KeyValueFunction<T,K,V> implements Function<T, Map.Entry<K,V>> {
    public final Function<? super T,? extends K> keyFunction;
    public final Function<? super T,? extends V> valueFunction;

    public KeyValueFunction(
            Function<? super T,? extends K> keyFunction,
            Function<? super T,? extends V> valueFunction
    ) {
        this.keyFunction = keyFunction;
        this.valueFunction = valueFunction;
    }

    @Override
    public final Map.Entry<K,V> apply(T object) {
        return GuavaCollections.entry(keyFunction, valueFunction, object);
    }
}
