/*
 * Suspending contract taking a URI string; resolve returns Unit, so the caller gets no result
 * value.
 */
package contentsource

interface UriResolver {
    suspend fun resolve(uri: String)
}
