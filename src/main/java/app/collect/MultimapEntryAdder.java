/*
 * Accumulation step for toImmutableSetMultimap: it adds each key/value entry to the
 * ImmutableSetMultimap builder through GuavaCollections.addSetMultimapEntry.
 */
package app.collect;

import com.google.common.collect.ImmutableSetMultimap;

import java.util.Map;
import java.util.function.BiConsumer;

public final class MultimapEntryAdder implements BiConsumer<ImmutableSetMultimap.Builder,Map.Entry> {
    @Override
    public final void accept(ImmutableSetMultimap.Builder builder, Map.Entry entry) {
        GuavaCollections.addSetMultimapEntry(builder, entry);
    }
}
