/* Stand-in for androidx.tvprovider (not served by the registry): a preview programme row of the TV provider, members this app calls. */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.media.tv.TvContract.PreviewPrograms
import android.net.Uri

class PreviewProgram private constructor(internal val values: ContentValues) {

    val id: Long get() = values.getAsLong(PreviewPrograms._ID) ?: -1L

    val channelId: Long get() = values.getAsLong(PreviewPrograms.COLUMN_CHANNEL_ID) ?: -1L

    val title: String? get() = values.getAsString(PreviewPrograms.COLUMN_TITLE)

    val intentUri: Uri? get() = values.getAsString(PreviewPrograms.COLUMN_INTENT_URI)?.let { Uri.parse(it) }

    fun toContentValues() = ContentValues(values)

    class Builder {
        private val values = ContentValues()

        fun setId(id: Long) = apply { values.put(PreviewPrograms._ID, id) }

        fun setType(type: Int) = apply { values.put(PreviewPrograms.COLUMN_TYPE, type) }

        fun setChannelId(channelId: Long) = apply { values.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId) }

        fun setWeight(weight: Int) = apply { values.put(PreviewPrograms.COLUMN_WEIGHT, weight) }

        fun setTitle(title: String?) = apply { values.put(PreviewPrograms.COLUMN_TITLE, title) }

        fun setDescription(description: String?) = apply { values.put(PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description) }

        fun setPosterArtUri(uri: Uri?) = apply { values.put(PreviewPrograms.COLUMN_POSTER_ART_URI, uri?.toString()) }

        fun setThumbnailUri(uri: Uri?) = apply { values.put(PreviewPrograms.COLUMN_THUMBNAIL_URI, uri?.toString()) }

        fun setLogoUri(uri: Uri?) = apply { values.put(PreviewPrograms.COLUMN_LOGO_URI, uri?.toString()) }

        fun setPosterArtAspectRatio(ratio: Int) = apply { values.put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio) }

        fun setIntent(intent: Intent) = apply { values.put(PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME)) }

        fun build() = PreviewProgram(ContentValues(values))
    }

    companion object {
        /**
         * Every column is copied as a string, not each with its own type as the library does. The
         * id and channelId getters still parse these through ContentValues.getAsLong, and a column
         * the row lacks reads as null or -1.
         */
        fun fromCursor(cursor: Cursor) = PreviewProgram(ContentValues().apply {
            for (i in 0 until cursor.columnCount) put(cursor.getColumnName(i), cursor.getString(i))
        })
    }
}
