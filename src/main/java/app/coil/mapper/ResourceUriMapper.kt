/*
 * Rewrites an android.resource Uri that names its resource into the numeric-id form. The authority
 * is the package, and two path segments give the type and entry, which are looked up in that
 * package's resources.
 */
package app.coil.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

class ResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        if (!data.canHandle()) {
            return null
        }
        val packageName = data.authority.orEmpty()
        val resId = options.context.packageManager
            .getResourcesForApplication(packageName)
            .run { getIdentifier(data.pathSegments[1], data.pathSegments[0], packageName) }
        // getIdentifier returns 0 for an unknown resource, so this throws IllegalStateException.
        check(resId != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("android.resource://$packageName/$resId")
    }

    private fun Uri.canHandle(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !authority.isNullOrBlank() &&
            pathSegments.size == 2
    }
}
