package app.tv.rows

import androidx.leanback.widget.PageRow
import androidx.leanback.widget.HeaderItem as LeanbackHeaderItem

/**
 * Equality compares the header's two fields rather than identity.
 */
internal class HeaderItem(private val header: LeanbackHeaderItem) : PageRow(header) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is HeaderItem -> false
        header.id != other.header.id -> false
        header.name != other.header.name -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Equal rows must give equal hashes, so hash the same fields that equals compares.
        return 31 * header.id.hashCode() + (header.name?.hashCode() ?: 0)
    }
}
