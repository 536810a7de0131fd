/*
 * Maps a deep link URI to a route object by testing its path against fixed prefixes in order. The
 * first match wins. The result is a Maybe that holds the route, or is empty when nothing matches.
 */
package app.routing

import android.net.Uri
import io.reactivex.Maybe

class DeepLinkMapper {
    fun resolve(uri: Uri): Maybe<Any> {
        val route = when {
            // A trailing slash is trimmed first, so "/tv/" and "/tv" both give the non-favourites
            // TV route. The URI fragment becomes the channel slug.
            uri.path?.trimEnd('/').isNullOrBlank() ||
                    uri.path?.trimEnd('/') == "/tv" -> TvRoute(
                favourites = false,
                channelSlug = uri.fragment
            )
            uri.path?.trimEnd('/') == "/tv/ulubione" -> TvRoute(
                favourites = true,
                channelSlug = uri.fragment
            )
            // For "/oferta/42" the path segments are ["oferta","42"], so packageId is 42. A
            // missing or non-numeric segment gives null.
            uri.path?.startsWith("/oferta") == true -> PackagesRoute(
                packageId = uri.pathSegments.getOrNull(1)?.toIntOrNull()
            )
            // Checked before the general "/vod" branch, which would otherwise also match these
            // paths.
            uri.path?.startsWith("/vod/programy") == true -> {
                // For "/vod/programy/x/123" the segment 123 after the slug x is the id; with no
                // numeric id the slug x becomes the list slug.
                val id = uri.pathSegments.getOrNull(3)?.toIntOrNull()
                if (id != null) VodRoute(id, true)
                else ListRoute(uri.pathSegments.getOrNull(2).orEmpty())
            }
            uri.path?.startsWith("/vod") == true -> {
                val id = uri.pathSegments.getOrNull(1)?.toIntOrNull()

                when {
                    // "/vod" gives ListRoute(""), "/vod/15" gives VodRoute(15, false), and
                    // "/vod/abc" gives ListRoute("abc").
                    id == null && uri.pathSegments.getOrNull(1) == null -> { ListRoute("") }
                    id != null -> VodRoute(id, false)
                    else -> ListRoute(uri.pathSegments.getOrNull(1)!!)
                }
            }
            uri.path?.startsWith("/kod") == true -> CodeRoute
            else -> null
        }
        // A path that matches no branch completes the Maybe empty instead of emitting.
        return route?.let { Maybe.just(it) } ?: Maybe.empty()
    }
}
