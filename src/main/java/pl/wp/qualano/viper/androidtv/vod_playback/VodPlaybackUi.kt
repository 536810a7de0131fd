/*
 * Contract for the playback UI: it emits Rx streams of key events, playing state, position and VOD
 * type, and accepts state display, control refresh and visibility calls.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import pl.wp.qualano.data.entity.vod.GalverexVod
import app.model.PlayerState2
import io.reactivex.Observable

interface VodPlaybackUi {
    fun observeKeyEvents(): Observable<Unit>
    fun observePlaying(): Observable<Boolean>
    fun observePosition(): Observable<Int>
    fun observeVodType(): Observable<GalverexVod.Type>
    fun showPlaybackState(state: PlayerState2)
    fun refreshControls()
    fun setControlsVisible(runAnimation: Boolean)
}
