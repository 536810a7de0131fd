package callback

/**
 * Receives the url, server id and CDN of media responses, and the server id of the others.
 */
interface ResponseDetailsCallback {
    fun onUrl(url: String)

    fun onShId(shId: String?)

    fun onCdn(cdn: String)

    fun onOtherShId(shId: String?)
}
