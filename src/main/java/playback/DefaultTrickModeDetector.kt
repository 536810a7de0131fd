package playback

/**
 * Detects no trick-mode track: the manifest parser hands it nothing to look at.
 */
class DefaultTrickModeDetector : TrickModeDetector {
    override fun detect() = PlaybackInfo(format = null)
}
