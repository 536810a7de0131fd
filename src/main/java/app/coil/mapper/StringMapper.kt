/*
 * Parses any string into a Uri without validating or rejecting it.
 */
package app.coil.mapper

import android.net.Uri
import coil.request.Options

internal class StringMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options): Uri? = Uri.parse(data)
}
