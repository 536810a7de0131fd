/*
 * One language track. All of its flags default to false.
 */
package app.languagepreferences

data class Track(
    val language: String,
    val isSelected: Boolean = false,
    val isAudioDescription: Boolean = false,
    val isDescribingMusicAndSound: Boolean = false
)
