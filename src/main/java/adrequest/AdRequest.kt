package adrequest

import pl.wp.player.entity.ClipType

/**
 * The kind of clip that a provider hands the player (the main clip or one kind of ad), which the
 * player's controls and ad statistics follow.
 */
class AdRequest private constructor(
    internal val clipType: ClipType,
    val skipOffsetInMillis: Long = 0,
) {
    /** A live stream here is never an ad clip: only main clips come from a live channel. */
    val isLive: Boolean
        get() = false

    /** Ads of the ad server play in place of the content; IMA3 ads are played by the IMA SDK. */
    val isLinear: Boolean
        get() = clipType != ClipType.MAIN && clipType != ClipType.IMA3

    /** Ads that play before the main clip: the ad server's prerolls and IMA3 ads. */
    val isPreroll: Boolean
        get() = clipType == ClipType.PREROLL || clipType == ClipType.PREROLL_SKIPPABLE || clipType == ClipType.IMA3

    val isSkippable: Boolean
        get() = clipType == ClipType.PREROLL_SKIPPABLE

    companion object {
        fun createDefault() = AdRequest(ClipType.MAIN)

        fun empty() = AdRequest(ClipType.MAIN)

        fun ima3() = AdRequest(ClipType.IMA3)

        fun preroll() = AdRequest(ClipType.PREROLL)

        fun prerollSkippable(skipOffsetInMillis: Long) = AdRequest(ClipType.PREROLL_SKIPPABLE, skipOffsetInMillis)

        fun midrollVideo() = AdRequest(ClipType.MIDROLL_VIDEO)

        fun midrollAudio() = AdRequest(ClipType.MIDROLL_AUDIO)
    }
}
