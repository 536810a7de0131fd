/*
 * Holds the details of one title in memory. Credits and language codes are sets, so repeated
 * entries collapse. Each audio track is either a bare language or a language with a set of
 * variants.
 */
package pl.wp.qualano.tvod_details.model

internal data class TVODDetails(
    val id: Int,
    val title: String,
    val description: String,
    val categories: Set<String>,
    val directors: Set<String>,
    val writers: Set<String>,
    val castMembers: Set<String>,
    val year: Int,
    val ageRating: AgeRating,
    val thumbnailUrl: String,
    val posterUrl: String,
    val durationSeconds: Int,
    val availableAudioTracks: Set<AudioTrack>,
    val availableSubtitlesLanguageCodes: Set<String>
) {

    enum class AgeRating { ANY, AGE_7, AGE_12, AGE_16, AGE_18 }

    internal sealed class AudioTrack {

        /**
         * Both subclasses declare this, so callers can read the language without checking the
         * subtype.
         */
        abstract val languageCode: String

        data class SingleAudioTrack(
            override val languageCode: String
        ) : AudioTrack() {
            /**
             * Drops the data-class name from the output, printing for example
             * Single(languageCode=pl).
             */
            override fun toString(): String = "Single(languageCode=$languageCode)"
        }

        data class VariedAudioTrack(
            override val languageCode: String,
            val variations: Set<Variant>
        ) : AudioTrack() {
            /**
             * Prints for example Varied(languageCode=en, variations=[DUBBING, LECTOR]), with
             * variants in the set's own iteration order.
             */
            override fun toString(): String = "Varied(languageCode=$languageCode, variations=$variations)"
        }

        enum class Variant {
            AUDIO_DESCRIPTION,
            DUBBING,
            LECTOR,
            ORIGINAL
        }
    }
}
