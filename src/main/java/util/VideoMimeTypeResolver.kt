package util

import android.net.Uri
import com.ixdador.player.lib.DataSourceDescription.VideoMimeType

/**
 * The stream type by the extension of the URI's path; defaultType when it has none of them.
 */
object VideoMimeTypeResolver {
    fun resolve(uri: Uri, defaultType: VideoMimeType): VideoMimeType =
        when (uri.lastPathSegment?.substringAfterLast('.')?.lowercase()) {
            "mpd" -> VideoMimeType.DASH
            "m3u8" -> VideoMimeType.HLS
            "mp4" -> VideoMimeType.MP4
            else -> defaultType
        }
}
