/*
 * Maps an element to a Map.Entry of its key and value; it is the mapping step of toImmutableMap.
 * Both functions are applied in GuavaCollections.createPairEntry, key first.
 */
package app.collect;

import java.util.Map;
import java.util.function.Function;

public final class PairEntryFunction<T,K,V> implements Function<T, Map.Entry<K,V>> {
    public final Function<? super T,K> keyFunction;
    public final Function<? super T,V> valueFunction;

    public PairEntryFunction(
            Function<? super T,K> keyFunction,
            Function<? super T,V> valueFunction
    ) {
        this.keyFunction = keyFunction;
        this.valueFunction = valueFunction;
    }

    @Override
    public final Map.Entry<K,V> apply(T object) {
        return GuavaCollections.pairEntry(keyFunction, valueFunction, object);
    }
}
