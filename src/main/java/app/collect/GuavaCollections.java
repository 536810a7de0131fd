/*
 * Bridges Guava immutable collections and the stream API. The collector factories first map each
 * element to a Map.Entry, then use an immutable builder as the mutable container. Small function
 * objects elsewhere in the package route back into the static helpers here. Many of those helpers
 * are thin aliases, so an entry passes through two or three calls before it reaches Guava.
 */
package app.collect;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.k1_2;

import j$.lang.Iterable$_EL;
import j$.util.Collection$_EL;
import j$.util.Optional;
import j$.util.stream.Collector;
import j$.util.stream.Collectors;
import j$.util.stream.Stream;
import j$.util.stream.StreamSupport;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.function.Function;

public final class GuavaCollections {

    /**
     * Returns a sequential stream over the given iterable.
     */
    public static <T> Stream<T> streamOf(Iterable<T> iterable) {
        // A Collection uses its own stream method; any other iterable is wrapped from its
        // spliterator.
        return (iterable instanceof Collection)
                ? Collection$_EL.stream((Collection) iterable)
                : StreamSupport.stream(Iterable$_EL.spliterator(iterable), false);
    }

    public static <T> Collector<T,? ,ImmutableList<T>> toImmutableList() {
        // Elements are first gathered into a plain list, which is handed to ImmutableListFinisher
        // when collection ends.
        return Collectors.collectingAndThen(Collectors.toList(), new ImmutableListFinisher());
    }

    public static <T,K,V> Collector<T,?, ImmutableMap<K,V>> toImmutableMap(
            Function<? super T, K> keyFunction,
            Function<? super T, V> valueFunction
    ) {
        // Each element becomes a key/value entry through PairEntryFunction and is put into an
        // ImmutableMap.Builder, and MapBuilderMerger combines partial builders. Guava's map
        // builder rejects null keys and values and fails on duplicate keys when built.
        return Collectors.mapping(
                new PairEntryFunction<>(keyFunction, valueFunction),
                Collector.of(
                        ImmutableMap::builder,
                        new MapEntryPutter(),
                        new MapBuilderMerger(),
                        new ErrorReporter()
                )
        );
    }

    public static <T> Collector<T,? ,ImmutableSet<T>> toImmutableSet() {
        return Collectors.collectingAndThen(Collectors.toList(), new ImmutableSetFinisher());
    }

    public static <T,K,V> Collector<T,?, ImmutableSetMultimap<K,V>> toImmutableSetMultimap(
            Function<? super T,? extends K> keyFunction,
            Function<? super T,? extends V> valueFunction
    ) {
        // Same shape as toImmutableMap, but a set multimap keeps several values per key and drops
        // repeated key/value pairs instead of failing.
        return Collectors.mapping(
                new KeyValueFunction<>(keyFunction, valueFunction),
                Collector.of(
                        ImmutableSetMultimap::builder,
                        new MultimapEntryAdder(),
                        new MultimapBuilderMerger(),
                        new k1_2()
                )
        );
    }

    public static <T> Function<Optional<T>,Stream<T>> optionalStreamFunction() {
        return new OptionalStreamFunction();
    }

    public static Stream optionalStream(Optional optional) {
        // An empty optional yields an empty stream, and a present value is mapped through
        // OptionalStreamMapper.
        return (Stream) optional.map(new OptionalStreamMapper())
                .orElse(Stream.empty());
    }

    public static <T> Function<Object,Stream<T>> castFunction(Class<T> type) {
        return new CastStreamFunction<>(type);
    }

    public static Stream castStream(Class type, Object object) {
        return streamIfInstance(type, object);
    }

    public static ImmutableSetMultimap.Builder putAllSetMultimap(
            ImmutableSetMultimap.Builder builder,
            ImmutableSetMultimap.Builder builder1
    ) {
        // The second builder is built and its entries are copied into the first, which is returned
        // and goes on collecting.
        return builder.putAll(builder1.build());
    }

    public static Map.Entry keyValueEntry(Function function1, Function function2, Object object) {
        // The key function runs before the value function, which only matters if either has side
        // effects.
        Object key = function1.apply(object);
        Object value = function2.apply(object);
        return Maps.immutableEntry(key, value);
    }

    public static ImmutableMap.Builder putAllMap(ImmutableMap.Builder builder,
                                          ImmutableMap.Builder builder1) {
        // Building the second map here throws on duplicate keys inside it; a key repeated across
        // the two builders fails only when the merged builder is built.
        return builder.putAll(builder1.build());
    }

    public static void putMapEntry(ImmutableMap.Builder builder, Map.Entry entry) {
        builder.put(entry);
    }

    public static void putSetMultimapEntry(ImmutableSetMultimap.Builder builder,
                                    Map.Entry entry) {
        builder.put(entry);
    }

    public static Map.Entry createPairEntry(Function function1, Function function2, Object object) {
        return Maps.immutableEntry(function1.apply(object), function2.apply(object));
    }

    public static Stream streamIfInstance(Class clazz, Object object) {
        // Example: String.class with "a" gives a one-element stream, while 5 or null gives an
        // empty stream, since isInstance returns false for null.
        return clazz.isInstance(object)
                ? Stream.of(clazz.cast(object))
                : Stream.empty();
    }

    public static ImmutableMap.Builder mergeMapBuilders(
            ImmutableMap.Builder builder, ImmutableMap.Builder builder2) {
        return putAllMap(builder, builder2);
    }


    public static void addMapEntry(ImmutableMap.Builder builder, Map.Entry entry) {
        putMapEntry(builder, entry);
    }

    public static Map.Entry pairEntry(Function function1, Function function2, Object object) {
        return createPairEntry(function1, function2, object);
    }

    public static ImmutableSetMultimap.Builder mergeSetMultimapBuilders(ImmutableSetMultimap.Builder builder, ImmutableSetMultimap.Builder builder2) {
        return putAllSetMultimap(builder, builder2);
    }

    public static void addSetMultimapEntry(ImmutableSetMultimap.Builder builder, Map.Entry entry) {
        putSetMultimapEntry(builder, entry);
    }

    public static Map.Entry entry(Function function, Function function2, Object object) {
        return keyValueEntry(function, function2, object);
    }

    public static Stream stream(Optional optional) {
        return optionalStream(optional);
    }

    public static <E extends Enum<E>> Stream<E> streamOfEnum(Class<E> type) {
        // EnumSet iterates constants in declaration order, so the stream follows that order.
        return Collection$_EL.stream(EnumSet.allOf(type));
    }
}
