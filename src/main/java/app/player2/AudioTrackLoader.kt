/*
 * Suspending setter for the preferred audio language, given as a string.
 */
package app.player2

interface AudioTrackLoader {
    suspend fun setPreferredAudioLanguage(preferredAudioLanguage: String)
}
