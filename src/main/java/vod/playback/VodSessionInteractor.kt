/*
 * Declares two VOD session calls for a playback source, extending and closing, each as a
 * Completable.
 */
package vod.playback

import app.galverex.model.PlaybackSource
import source.BaseSource
import io.reactivex.Completable

interface VodSessionInteractor : BaseSource {
    fun extendSession(galverexConfigSource: PlaybackSource): Completable
    fun closeSession(galverexConfigSource: PlaybackSource): Completable
}
