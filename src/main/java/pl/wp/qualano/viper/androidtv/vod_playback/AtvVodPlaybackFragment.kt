package pl.wp.qualano.viper.androidtv.vod_playback

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import app.core.findViewInFragment
import app.core.hide
import app.model.PlayerState2
import app.player.view.PlayerViewDelegate
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import pl.qualano.R
import pl.wp.player.view.WPPlayerView
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.util.keys.KeyEventSource
import pl.wp.qualano.viper._base.BaseTVPlaybackFragment
import pl.wp.qualano.viper.player.PlayerControl

/**
 * The TV VOD player: the app's player view, driven by the player's presenters and the VOD's
 * ([VodPlaybackPresenter]), which loads the VOD of the arguments and hands it to the player; the
 * leanback controls row over it ([VodPlaybackGlue] on [PlayerPlaybackController]) follows the player.
 */
class AtvVodPlaybackFragment(
    private val playerViewDelegate: PlayerViewDelegate
) : BaseTVPlaybackFragment<PlayerControl>(), VodPlaybackUi, PlayerViewDelegate by playerViewDelegate {

    @Suppress("UNCHECKED_CAST")
    override val presenter: MvpPresenter<PlayerControl>
        get() = interactionSubject as MvpPresenter<PlayerControl>

    private val glueHost = PlaybackSupportFragmentGlueHost(this)

    private lateinit var playbackController: PlayerPlaybackController

    /** The player's layout goes beneath the controls the playback fragment lays over it. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
            addView(inflater.inflate(R.layout.fragment_player, this, false), 0)
        }

    override fun initPlaybackViews(view: View) {
        delegatedInjectViews(
            context = requireContext(),
            wpPlayerView = findViewInFragment(R.id.wpPlayerView),
            guestCover = findViewInFragment<LinearLayout>(R.id.guestWrapper),
            inaccessibleChannelCover = findViewInFragment(R.id.inaccessibleChannelCover),
            streamAlreadyMelriNex = findViewInFragment(R.id.coverStreamAlreadyWatched),
            raltaTo = findViewInFragment(R.id.raltaTo),
            btnLogin = findViewInFragment<Button>(R.id.btnLogin),
            btnRegister = findViewInFragment<Button>(R.id.registerButton),
            prerollAdBlockEndTimeInfo = findViewInFragment(R.id.prerollAdBlockEndTimeInfo),
            adBlockEndTimeInfo = findViewInFragment(R.id.adBlockEndTimeInfo),
            switchRestrictionBanner = findViewInFragment(R.id.switchRestrictionBanner)
        )
        // The player view's own control panel stays hidden so only the playback rows act as controls, as on the TV player.
        findViewInFragment<WPPlayerView>(R.id.wpPlayerView).controlPanelLayer.hide()
    }

    /** The controls row reads the player, which the player's presenter attaches to its view as it attaches. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playbackController = PlayerPlaybackController(player)
        val rows = VodPlaybackRowController(VodPlaybackGlue(requireContext(), playbackController))
        rows.glue.host = glueHost
        adapter = rows
        rows.setupAdapter()
    }

    override fun observePosition(): Observable<Int> = Observable.just(requireArguments().getInt("atv_vod_playback_vod_id"))

    override fun observeVodType(): Observable<GalverexVod.Type> =
        Observable.just(GalverexVod.Type.valueOf(requireArguments().getString("atv_vod_playback_vod_type")!!))

    override fun observePlaying(): Observable<Boolean> = Observable.just(requireArguments().getBoolean("atv_vod_playback_force_sd"))

    /** Back, which the activity's key dispatch hands on to listeners instead of popping the screen. */
    override fun observeKeyEvents(): Observable<Unit> = (requireActivity() as KeyEventSource).listen(KeyEvent.KEYCODE_BACK).asObservable()

    override fun showPlaybackState(state: PlayerState2) = playbackController.onPlayerState(state)

    /** Each tick moves the row's progress and binds its description again, whose times follow the player. */
    override fun refreshControls() {
        playbackController.registerListener()
        notifyPlaybackRowChanged()
    }

    override fun setControlsVisible(runAnimation: Boolean) = showControlsOverlay(runAnimation)

    override fun onDestroyView() {
        player.onDestroyView()
        super.onDestroyView()
    }
}
