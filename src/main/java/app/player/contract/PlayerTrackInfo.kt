package app.player.contract

/**
 * What a media player view knows of the track it plays: the quality index, the picture height,
 * the number of qualities and the estimated bitrate.
 */
interface PlayerTrackInfo {
    fun getSelectedAudioTrack(): Int?

    fun getSelectedTextTrack(): Int?

    fun getSelectedVideoTrack(): Int?

    fun getTrackCount(): Int
}
