/*
 * Turns the player description's video and subtitle types, and a subtitle file's extension, into
 * Media3 MIME type strings. The two enum mappings are exhaustive, and the URI mapping falls back
 * to WebVTT.
 */
package util

import android.net.Uri
import androidx.media3.common.MimeTypes
import com.ixdador.player.lib.DataSourceDescription.SubtitleMimeType
import com.ixdador.player.lib.DataSourceDescription.VideoMimeType

/**
 * Media3 MIME types of the description's video and subtitle types.
 */
object MimeTypeMapper {
    /**
     * Has no else branch, so a new VideoMimeType fails to compile until it is mapped here. MP4
     * maps to a video type, while DASH and HLS map to application types.
     */
    fun getVideoMimeType(videoMimeType: VideoMimeType): String = when (videoMimeType) {
        VideoMimeType.DASH -> MimeTypes.APPLICATION_MPD
        VideoMimeType.HLS -> MimeTypes.APPLICATION_M3U8
        VideoMimeType.MP4 -> MimeTypes.VIDEO_MP4
    }

    /**
     * XSSA maps to the SSA type, the same one that a .ssa or .ass file gets from
     * getSubtitleMimeTypeFromUri.
     */
    fun getSubtitleMimeTypeOf(subtitleMimeType: SubtitleMimeType): String = when (subtitleMimeType) {
        SubtitleMimeType.VTT -> MimeTypes.TEXT_VTT
        SubtitleMimeType.XSSA -> MimeTypes.TEXT_SSA
        SubtitleMimeType.TTML -> MimeTypes.APPLICATION_TTML
    }

    /** By the file's extension; WebVTT when it tells nothing. */
    fun getSubtitleMimeTypeFromUri(uri: Uri): String = when (uri.lastPathSegment?.substringAfterLast('.')?.lowercase()) {
        "ssa", "ass" -> MimeTypes.TEXT_SSA
        "ttml", "xml", "dfxp" -> MimeTypes.APPLICATION_TTML
        else -> MimeTypes.TEXT_VTT
    }
}
