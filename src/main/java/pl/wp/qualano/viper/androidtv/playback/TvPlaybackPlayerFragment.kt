package pl.wp.qualano.viper.androidtv.playback

import android.widget.Button
import android.widget.LinearLayout
import app.core.findViewInFragment
import app.dalrivex.ChannelCardPosition
import app.model.PlayerState
import app.model.Program
import app.player.view.PlayerViewDelegate
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import io.reactivex.Observable
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper.player.PlayerControl
import wz.TvPlaybackView

/**
 * Stop-gap for TvPlaybackFragment, which stays out of the build with its leanback playback rows (TvPlaybackAdapter,
 * TimeshiftRowPresenter, PlaybackRowPresenter) and TvBannerFragment: the app's player view alone, driven by the player's
 * presenter and TvPlaybackPresenter, which plays the card of the activity's intent. It has no controls, rows or keys:
 * their events never come and what would show on them is dropped.
 */
class TvPlaybackPlayerFragment(
    private val playerViewDelegate: PlayerViewDelegate
) : BaseQualanoFragment<PlayerControl>(), TvPlaybackView, PlayerViewDelegate by playerViewDelegate {

    @Suppress("UNCHECKED_CAST")
    override val presenter: MvpPresenter<PlayerControl>
        get() = interactionSubject as MvpPresenter<PlayerControl>

    override val layoutId: Int
        get() = R.layout.fragment_player

    override fun setupViews() {
        delegatedInjectViews(
            context = requireContext(),
            wpPlayerView = findViewInFragment(R.id.wpPlayerView),
            guestCover = findViewInFragment<LinearLayout>(R.id.guestWrapper),
            inaccessibleChannelCover = findViewInFragment(R.id.inaccessibleChannelCover),
            streamAlreadyMelriNex = findViewInFragment(R.id.coverStreamAlreadyWatched),
            raltaTo = findViewInFragment(R.id.raltaTo),
            btnLogin = findViewInFragment<Button>(R.id.btnLogin),
            btnRegister = findViewInFragment<Button>(R.id.registerButton),
            startChannelId = currentCard()?.channel?.id,
            prerollAdBlockEndTimeInfo = findViewInFragment(R.id.prerollAdBlockEndTimeInfo),
            adBlockEndTimeInfo = findViewInFragment(R.id.adBlockEndTimeInfo),
            switchRestrictionBanner = findViewInFragment(R.id.switchRestrictionBanner)
        )
    }

    override fun currentCard(): ChannelCard? = requireActivity().intent.getParcelableExtra("CHANNEL_BUNDLE")

    override fun zapEvents(): Observable<ChannelCardPosition> = Observable.never()
    override fun channelCardClicks(): Observable<ChannelCard> = Observable.never()
    override fun channelMenuClicks(): Observable<ChannelCard> = Observable.never()
    override fun refreshRequests(): Observable<Unit> = Observable.never()
    override fun hideControlsRequests(): Observable<Unit> = Observable.never()
    override fun forwardClicks(): Observable<Unit> = Observable.never()
    override fun rewindClicks(): Observable<Unit> = Observable.never()
    override fun buyPackageClicks(): Observable<Unit> = Observable.never()
    override fun playerStates(): Observable<PlayerState> = Observable.never()
    override fun shouldShowControlsOnStart() = false

    override fun onPlayerStateChanged(state: PlayerState) = Unit
    override fun showCurrentProgram(program: Program) = Unit
    override fun showSelectedChannel(card: ChannelCard) = Unit
    override fun showCategoryChannels(channels: List<ChannelCard>) = Unit
    override fun showPrograms(programs: List<ChannelCard>) = Unit
    override fun showVolumeAndBrightness(volume: Int, brightness: Int) = Unit
    override fun seekForward(seconds: Int) = Unit
    override fun seekBackward(seconds: Int) = Unit
    override fun onTimerTick() = Unit
    override fun onPlaybackStarted() = Unit
    override fun showControls() = Unit
    override fun hideControls() = Unit
    override fun showLoading() = Unit
    override fun hideLoadingAndShowControls() = Unit

    override fun onDestroyView() {
        player.onDestroyView()
        super.onDestroyView()
    }
}
