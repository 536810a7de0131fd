package callback

/**
 * Receives download times (ms) of manifest, video and audio responses.
 */
interface ResponseTimeCallback {
    fun onManifestTime(time: Long)

    fun onVideoTime(time: Long)

    fun onAudioTime(time: Long)
}
