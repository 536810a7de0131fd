package pl.wp.qualano.usecase.vod

import io.reactivex.Completable
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_stop_videosession.model.CloseVideoSession
import pl.wp.qualano.data.rdp.specification.base.galverex_close_video_session.GalverexCloseVideoSessionSpecification
import app.galverex.model.PlaybackSource

/**
 * Use case to close VOD (video on demand) session.
 *
 * @property closeVideoSessionSpecification Factory to create close video session specifications.
 * @property closeVideoSessionRepository Repository for close video session data.
 * @property closeVodSessionWithUrl Use case for closing VOD session with URL.
 */
class CloseVodSessionUseCase(
        private val closeVideoSessionSpecification: GalverexCloseVideoSessionSpecification.Factory,
        private val closeVideoSessionRepository: Repository<CloseVideoSession>,
        private val closeVodSessionWithUrl: CloseVodSessionWithUrl
) {
    /**
     * Player configurations are closed through the repository by session id; playlists are closed
     * with a DELETE on their own URL.
     */
    fun close(configSource: PlaybackSource): Completable {
        return when (configSource) {
            is PlaybackSource.PlayerConfiguration -> {
                val videoSessionId = configSource.config.videoSessionId
                closeVideoSessionRepository.remove(closeVideoSessionSpecification.create(videoSessionId))
            }
            is PlaybackSource.Playlist -> {
                // Deferred, so nothing is sent until the returned Completable is subscribed.
                closeVodSessionWithUrl.closeDeferred(configSource.config.videoSessionDeleteUrl, configSource.config.videoSessionId)
            }
        }
    }
}
