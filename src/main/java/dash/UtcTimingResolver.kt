/*
 * Picks the UTC timing element to use from the manifest's element and a live time source.
 */
package dash

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import live.LiveTimeSource

@UnstableApi
interface UtcTimingResolver {

    fun resolveUtcTiming(manifestUtcTiming: UtcTimingElement?, liveTimeSource: LiveTimeSource?): UtcTimingElement?
}
