/*
 * Accumulation step for SINGLE_OPTIONAL: each stream element goes straight to Accumulator.add,
 * which rejects null elements.
 */
package app.collect;

import java.util.function.BiConsumer;

/**
 * Adds a value to an accumulator.
 */
public final class AccumulatorAdder implements BiConsumer<SingleCollectors.Accumulator, Object> {
    @Override
    public final void accept(SingleCollectors.Accumulator accumulator, Object value) {
        accumulator.add(value);
    }
}
