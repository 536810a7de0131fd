/*
 * Converts request data of one type into another; implementations return null for input they
 * reject.
 */
package app.coil.mapper

import coil.request.Options

interface Mapper<T : Any, V> {
    fun map(data: T, options: Options): V?
}
