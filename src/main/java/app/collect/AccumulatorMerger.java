package app.collect;

import java.util.function.BinaryOperator;

/**
 * Combiner used by both single-element collectors: two partial accumulators from a parallel stream
 * are folded together through Accumulator.merge.
 */
public final class AccumulatorMerger implements BinaryOperator<SingleCollectors.Accumulator> {
    @Override
    public final SingleCollectors.Accumulator apply(SingleCollectors.Accumulator accumulator1,
            SingleCollectors.Accumulator accumulator2) {
        return accumulator1.merge(accumulator2);
    }
}
