@file:JvmName("AdsRequestParamsKt")

package pl.wp.player.api.ads.impl.wptv

/**
 * Based on [isAudio] overrides [audioBlockDuration] or [videoBlockDuration] with provided [duration].
 * Also overrides [duration] with same provided [duration].
 */
fun AdsRequestParams.overrideDurationParams(duration: Int, isAudio: Boolean): AdsRequestParams = if (isAudio) {
    // Both duration and audioBlockDuration take the new value, and videoBlockDuration is left as
    // it was, e.g. 30 sets duration=30 and audioBlockDuration=30.
    copy(duration = duration, audioBlockDuration = duration)
} else {
    // This is the mirror of the audio branch: videoBlockDuration takes the value and
    // audioBlockDuration stays unchanged.
    copy(duration = duration, videoBlockDuration = duration)
}
