/* Stand-in for androidx.tvprovider (not served by the registry): a preview channel row of the TV provider, members this app calls. */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.tv.TvContract

class PreviewChannel private constructor(internal val values: ContentValues, internal val logo: Bitmap?) {

    val id: Long get() = values.getAsLong(TvContract.Channels._ID) ?: -1L

    val displayName: String? get() = values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME)

    fun toContentValues() = ContentValues(values).apply {
        remove(TvContract.Channels._ID)
        put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
    }

    class Builder() {
        private val values = ContentValues()
        private var logo: Bitmap? = null

        constructor(other: PreviewChannel) : this() {
            values.putAll(other.values)
            logo = other.logo
        }

        fun setDisplayName(name: CharSequence?) = apply { values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, name?.toString()) }

        fun setDescription(description: CharSequence?) = apply { values.put(TvContract.Channels.COLUMN_DESCRIPTION, description?.toString()) }

        fun setLogo(bitmap: Bitmap) = apply { logo = bitmap }

        fun setAppLinkIntent(intent: Intent) = apply { values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME)) }

        fun build() = PreviewChannel(ContentValues(values), logo)
    }

    companion object {
        /**
         * Every column is copied as a string, where the library reads each known column with its
         * own type. The Long getters above still parse these strings through ContentValues.
         */
        fun fromCursor(cursor: Cursor) = PreviewChannel(ContentValues().apply {
            for (i in 0 until cursor.columnCount) put(cursor.getColumnName(i), cursor.getString(i))
        }, null)
    }
}
