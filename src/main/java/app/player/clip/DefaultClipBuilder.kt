/*
 * Builds a MidrollAudio from the inherited builder fields in constructor order. At least one clip
 * URL is needed, and an empty list throws WPPlayerException.
 */
package app.player.clip

import ad.Ad
import ad.MidrollAudio
import pl.wp.player.WPPlayerException

class DefaultClipBuilder : ClipBuilder() {

    override fun build(): Ad {
        if (clipUrls.isEmpty())
            throw WPPlayerException("Clip url not set")

        return MidrollAudio(
            clipUrls,
            eventUrls,
            contentId,
            segmentCount,
            additionalAdData,
            adTag,
            title,
            adExtensions,
        )
    }
}
