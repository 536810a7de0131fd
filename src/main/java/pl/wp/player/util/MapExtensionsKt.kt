/*
 * Drops entries whose value is null, which narrows the value type, and copies each list value into
 * a new list.
 */
package pl.wp.player.util

fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> = this
        .mapNotNull { (k, v) ->
            v?.let { k to it }
        }.toMap()

fun <K, T> Map<K, List<T>>.mapValuesToList(): Map<K, List<T>> = mapNotNull { (k, v) -> k to v.toList() }.toMap()
