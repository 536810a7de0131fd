package app.tv.rows

import androidx.leanback.widget.c1_2
import androidx.leanback.widget.k0_2

/**
 * Equality compares the header's two fields rather than identity.
 */
internal class HeaderRow(private val header: k0_2) : c1_2(header) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is HeaderRow -> false
        header.c() != other.header.c() -> false
        header.d() != other.header.d() -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Equal rows must give equal hashes; this relies on a() reflecting those fields.
        return a().hashCode()
    }
}
