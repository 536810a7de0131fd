/*
 * Finds child views by id and caches them in a SparseArray kept as a tag on the container, so
 * repeated lookups skip findViewById.
 */
package app.core

import android.util.SparseArray
import android.view.View

import pl.qualano.R

object ViewFinder {
    /**
     * The cast to T is unchecked, so a wrong type fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> find(container: View, id: Int): T {
        val tag = container.getTag(R.id.view_cache_id)
        val viewArray = (tag as? SparseArray<View>) ?: SparseArray<View>().also {
            container.setTag(R.id.view_cache_id, it)
        }

        return (viewArray.get(id) ?: container.findViewById<View>(id).also {
            viewArray.put(id, it)
        }) as T
    }
}
