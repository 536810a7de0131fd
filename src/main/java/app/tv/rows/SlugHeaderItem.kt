package app.tv.rows

import androidx.leanback.widget.c1_2
import androidx.leanback.widget.k0_2

/**
 * Like HeaderRow, but the slug also distinguishes otherwise equal headers.
 */
internal class SlugHeaderItem(private val header: k0_2, val slug: String) : c1_2(header) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SlugHeaderItem -> false
        header.c() != other.header.c() -> false
        header.d() != other.header.d() -> false
        slug != other.slug -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = a().hashCode()
        // Adds the slug so rows differing only by slug usually hash apart.
        result += slug.hashCode()
        return result
    }
}
