/*
 * Combiner for toImmutableSetMultimap: the second partial builder is built, its entries are added
 * to the first, and the first is returned.
 */
package app.collect;

import com.google.common.collect.ImmutableSetMultimap;

import java.util.function.BinaryOperator;

public final class MultimapBuilderMerger
        implements BinaryOperator<ImmutableSetMultimap.Builder> {
    @Override
    public final ImmutableSetMultimap.Builder apply(
            ImmutableSetMultimap.Builder builder, ImmutableSetMultimap.Builder builder1) {
        return GuavaCollections.mergeSetMultimapBuilders(builder, builder1);
    }
}
