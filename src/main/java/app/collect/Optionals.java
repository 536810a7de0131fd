/*
 * Optional helpers: a comparator that orders optionals by their contents, and unwrapping to a
 * nullable value.
 */
package app.collect;

import com.google.common.base.Preconditions;

import j$.util.Comparator$_CC;
import j$.util.Optional;

import java.util.Comparator;

public final class Optionals {

    public static <T> Comparator<Optional<T>> nullsLastComparator(
            Comparator<? super T> comparator) {
        Preconditions.checkNotNull(comparator);
        // Each optional is reduced to a value by OptionalValueExtractor. nullsLast sorts null
        // values after all others, so the given comparator only ever compares non-null values.
        return Comparator$_CC.comparing(
                new OptionalValueExtractor(),
                Comparator$_CC.nullsLast(comparator));
    }

    public static Object orNull(Optional optional) {
        return optional.orElse(null);
    }

    public static Object unwrap(Optional optional) {
        return orNull(optional);
    }
}
