/*
 * Callback contract with four separate methods, each receiving one non-null String value.
 */
package callbacks2

interface ManifestUrlListener {
    fun onUrl(url: String)
    fun onManifestStreamingHost(manifestStreamingHost: String)
    fun onCdnUrl(cdnUrl: String)
    fun onChunkStreamingHost(chunkStreamingHost: String)
}
