/*
 * Accumulation step for SINGLE: it goes through SingleCollectors.accumulate, which swaps null
 * elements for NO_VALUE before adding them.
 */
package app.collect;

import java.util.function.BiConsumer;

public final class AccumulatorSetter implements BiConsumer<SingleCollectors.Accumulator, Object> {

    @Override
    public final void accept(SingleCollectors.Accumulator accumulator, Object object) {
        SingleCollectors.accumulate(accumulator, object);
    }
}
