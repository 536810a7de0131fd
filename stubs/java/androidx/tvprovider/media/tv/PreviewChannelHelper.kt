/* Stand-in for androidx.tvprovider (not served by the registry): publishes preview channels and programmes through the system TV provider (android.media.tv.TvContract), members this app calls. */
package androidx.tvprovider.media.tv

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.media.tv.TvContract

class PreviewChannelHelper(context: Context) {

    private val resolver = context.contentResolver

    fun getAllChannels(): List<PreviewChannel> =
        resolver.query(TvContract.Channels.CONTENT_URI, null, null, null, null)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) PreviewChannel.fromCursor(cursor) else null }.toList()
        } ?: emptyList()

    fun getPreviewChannel(channelId: Long): PreviewChannel? =
        resolver.query(TvContract.buildChannelUri(channelId), null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) PreviewChannel.fromCursor(cursor) else null
        }

    /** Inserts the channel and stores its logo; returns the new channel id. */
    fun publishChannel(channel: PreviewChannel): Long {
        val uri = resolver.insert(TvContract.Channels.CONTENT_URI, channel.toContentValues())
            ?: throw IllegalStateException("Fail to add a preview channel")
        val channelId = ContentUris.parseId(uri)
        // A logo whose stream cannot be opened is skipped and the channel is kept. The library's
        // helper instead deletes the channel and throws IOException when the logo is not stored.
        channel.logo?.let { logo ->
            resolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))?.use { logo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return channelId
    }

    fun getPreviewProgram(programId: Long): PreviewProgram? =
        resolver.query(TvContract.buildPreviewProgramUri(programId), null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) PreviewProgram.fromCursor(cursor) else null
        }

    fun publishPreviewProgram(program: PreviewProgram): Long =
        resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues())
            ?.let { ContentUris.parseId(it) } ?: -1L

    fun updatePreviewProgram(programId: Long, program: PreviewProgram) {
        resolver.update(TvContract.buildPreviewProgramUri(programId), program.toContentValues(), null, null)
    }
}
