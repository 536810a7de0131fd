/*
 * Wraps a HeaderItem as a page row whose equality covers the header's id and name and the slug.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PageRow

/**
 * Like HeaderItem, but the slug also distinguishes otherwise equal headers.
 */
internal class SlugHeaderItem(private val header: HeaderItem, val slug: String) : PageRow(header) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SlugHeaderItem -> false
        header.id != other.header.id -> false
        header.name != other.header.name -> false
        slug != other.slug -> false
        else -> true
    }

    override fun hashCode(): Int {
        // The slug hash is added rather than folded in with 31, which still matches equals: equal
        // items produce equal sums.
        var result = 31 * header.id.hashCode() + (header.name?.hashCode() ?: 0)
        result += slug.hashCode()
        return result
    }
}
