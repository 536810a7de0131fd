/*
 * Turns a rooted local path Uri, with no scheme or the file scheme, into a File; asset Uris,
 * relative paths and other schemes give null.
 */
package app.coil.mapper

import android.net.Uri
import coil.request.Options
import coil.util.firstPathSegment
import coil.util.isAssetUri
import java.io.File

class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? {
        if (!data.canHandle()) {
            return null
        }
        return if (data.scheme == "file") {
            data.path?.let(::File)
        } else {
            // A scheme-less Uri keeps its whole string as the path.
            File(data.toString())
        }
    }

    fun Uri.canHandle() = !isAssetUri(this) &&
        (scheme == null || scheme == "file") &&
        path?.startsWith('/') == true &&
        firstPathSegment != null
}
