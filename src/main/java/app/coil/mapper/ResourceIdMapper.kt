/*
 * Turns an integer resource id into an android.resource Uri under the context's own package, first
 * checking that the id resolves in that context's resources; ids that don't resolve give null.
 */
package app.coil.mapper

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

internal class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? {
        if (!resourceExists(data, options.context)) {
            return null
        }
        val packageName = options.context.packageName
        return Uri.parse("android.resource://$packageName/$data")
    }

    fun resourceExists(data: Int, context: Context): Boolean {
        return try {
            // Throws when no resource has this id.
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            // A missing id gives false instead of an exception.
            false
        }
    }
}
