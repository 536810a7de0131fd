/*
 * Function that turns an object into a one-element stream when it is an instance of the stored
 * type, and otherwise into an empty stream.
 */
package app.collect;

import j$.util.stream.Stream;

import java.util.function.Function;

public final class CastStreamFunction<T> implements Function<Object,Stream<T>> {
    public final Class<T> type;

    public CastStreamFunction(Class<T> type) {
        this.type = type;
    }

    @Override
    public final Stream<T> apply(Object object) {
        return GuavaCollections.castStream(type, object);
    }
}
