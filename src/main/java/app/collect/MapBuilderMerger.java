/*
 * Combiner for toImmutableMap: it merges two partial builders by copying the second's built
 * contents into the first.
 */
package app.collect;

import com.google.common.collect.ImmutableMap;

import java.util.function.BinaryOperator;

public final class MapBuilderMerger implements BinaryOperator<ImmutableMap.Builder> {
    @Override
    public final ImmutableMap.Builder apply(
            ImmutableMap.Builder builder,
            ImmutableMap.Builder builder1
    ) {
        return GuavaCollections.mergeMapBuilders(builder, builder1);
    }
}
