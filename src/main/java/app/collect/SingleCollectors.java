/*
 * Collectors that expect at most one stream element. Elements feed an Accumulator that keeps the
 * first element plus a short overflow list, so an error can show what was found. SINGLE adds
 * through addValue, which swaps null elements for NO_VALUE; SINGLE_OPTIONAL adds elements
 * unchanged, so a null element is rejected. singleCollector and optionalCollector return these
 * shared instances with typed views.
 */
package app.collect;

import com.google.common.base.Preconditions;

import j$.util.Optional;
import j$.util.stream.Collector;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class SingleCollectors {

    public static final Collector<Object, ?, Optional<Object>> SINGLE_OPTIONAL =
            Collector.of(
                    Accumulator::new,
                    new AccumulatorAdder(),
                    new AccumulatorMerger(),
                    new SingleFinisher(),
                    Collector.Characteristics.UNORDERED
            );

    // Stands in for null elements, which the accumulator does not accept
    public static final Object NO_VALUE = new Object();
    public static final Collector<Object, ?, Object> SINGLE =
            Collector.of(
                    Accumulator::new,
                    new AccumulatorSetter(),
                    new AccumulatorMerger(),
                    new OptionalFinisher(),
                    Collector.Characteristics.UNORDERED
            );

    /**
     * first holds the first element and rest stays null until a second element arrives, so a
     * non-null rest means more than one element.
     */
    public static final class Accumulator {
        public Object first = null;
        public List<Object> rest = null;

        public void add(Object value) {
            Preconditions.checkNotNull(value);
            // Example: adding a, b, c, d, e puts a in first and b through e in rest. A sixth
            // element finds rest at size 4 and throws, listing those five elements followed by an
            // ellipsis.
            if (first == null) {
                first = value;
            } else if (rest == null) {
                rest = new ArrayList<>(4);
                rest.add(value);
            } else if (rest.size() < 4) {
                rest.add(value);
            } else {
                throw tooManyException(true);
            }
        }

        public Accumulator merge(Accumulator other) {
            // An empty side is simply dropped, so merging allocates nothing when one part is
            // empty.
            if (this.first == null) {
                return other;
            } else if (other.first == null) {
                return this;
            } else {
                if (rest == null) {
                    this.rest = new ArrayList<>();
                }

                this.rest.add(other.first);
                if (other.rest != null) {
                    this.rest.addAll(other.rest);
                }

                // rest is trimmed back to four before throwing, so the message lists at most five
                // elements plus the ellipsis.
                if (this.rest.size() > 4) {
                    this.rest.subList(4, this.rest.size()).clear();
                    throw tooManyException(true);
                } else {
                    return this;
                }
            }
        }

        public Object get() {
            if (first == null) {
                // With no elements, get throws NoSuchElementException, while toOptional returns an
                // empty Optional.
                throw new NoSuchElementException();
            } else if (rest != null) {
                throw tooManyException(false);
            } else {
                return first;
            }
        }

        public Optional<Object> toOptional() {
            if (rest != null) {
                throw tooManyException(false);
            } else {
                return Optional.ofNullable(first);
            }
        }

        /**
         * Builds the message from first and rest, with hasEllipsis marking that more elements
         * existed than are stored. Every caller reaches it only after rest is non-null. It throws
         * the exception itself rather than returning it.
         */
        public IllegalArgumentException tooManyException(boolean hasEllipsis) {
            StringBuilder message = new StringBuilder()
                    .append("expected one element but was: <")
                    .append(first);
            for (Object element : rest) {
                message.append(", ").append(element);
            }
            if (hasEllipsis) {
                message.append(", ...");
            }
            message.append('>');
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static Object finish(Accumulator accumulator) {
        return finishValue(accumulator);
    }

    public static void accumulate(Accumulator accumulator, Object value) {
        addValue(accumulator, value);
    }

    public static void addValue(Accumulator accumulator, Object value) {
        // A null element is stored as NO_VALUE, so it counts as one element and can be told apart
        // from an empty accumulator.
        Object nonNullValue = (value == null) ? NO_VALUE : value;
        accumulator.add(nonNullValue);
    }

    public static Object finishValue(Accumulator accumulator) {
        Object result = accumulator.get();
        // Compared by identity, so only the NO_VALUE object turns back into null.
        return (result == NO_VALUE) ? null : result;
    }

    @SuppressWarnings("unchecked")
    public static <T> Collector<T, ?, T> singleCollector() {
        Collector<T,?,T> collector =
                (Collector<T,?,T>) SINGLE;

        return collector;
    }

    @SuppressWarnings("unchecked")
    public static <T> Collector<T, ?, Optional<T>> optionalCollector() {
        // The raw Collector cast is needed because the Optional<Object> result type cannot be cast
        // straight to Optional<T>.
        Collector<T,?,Optional<T>> collector =
                (Collector<T,?,Optional<T>>) (Collector) SINGLE_OPTIONAL;

        return collector;
    }
}
