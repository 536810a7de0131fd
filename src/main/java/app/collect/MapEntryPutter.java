/*
 * Accumulation step for toImmutableMap: it puts each entry into the ImmutableMap builder through
 * GuavaCollections.addMapEntry.
 */
package app.collect;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.function.BiConsumer;

public final class MapEntryPutter implements BiConsumer<ImmutableMap.Builder, Map.Entry> {
    @Override
    public final void accept(ImmutableMap.Builder builder, Map.Entry entry) {
        GuavaCollections.addMapEntry(builder, entry);
    }
}
