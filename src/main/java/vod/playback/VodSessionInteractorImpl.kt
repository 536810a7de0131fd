/*
 * Implements the VOD session calls by handing the source to two use cases, a periodic keep-alive
 * for extending and a close use case, and returning their Completables directly.
 */
package vod.playback

import app.galverex.model.PlaybackSource
import io.reactivex.Completable
import pl.wp.qualano.usecase.vod.CloseVodSessionUseCase
import pl.wp.qualano.usecase.vod.SessionKeepAlive
import app.ui2.BaseInteractor

class VodSessionInteractorImpl(
  private val extendVodSessionPeriodically: SessionKeepAlive,
  private val closeVodSession: CloseVodSessionUseCase
) : BaseInteractor(), VodSessionInteractor {

  override fun extendSession(galverexConfigSource: PlaybackSource): Completable =
    extendVodSessionPeriodically.startPeriodicRequests(galverexConfigSource)

  override fun closeSession(galverexConfigSource: PlaybackSource): Completable =
    closeVodSession.close(galverexConfigSource)
}
