/*
 * Hosts the player screen as a fragment whose view behaviour is delegated wholesale to an injected
 * PlayerViewDelegate. The fragment looks up its views and hands them to the delegate, and it
 * forwards lifecycle callbacks to the delegate's player. It also turns horizontal swipes into zap
 * events, and it records and emits screen visibility on pause and resume through the delegate's
 * shared state and event streams.
 */
package pl.wp.qualano.viper.player.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.core.findViewInFragment
import app.player.view.PlayerViewDelegate
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.viper._base.BaseQualanoFragment
import pl.wp.qualano.viper.player.PlayerControl
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import pl.wp.qualano.viper.player.view.util.swipe.SwipeDetectorLayout
import swipe.OnSwipeListener

/**
 * Kotlin class delegation routes every PlayerViewDelegate member not overridden here, such as
 * player, zapChannelEvents and screenVisibilityEvents, to the constructor argument.
 */
class PlayerFragment(
    val playerViewDelegate: PlayerViewDelegate
) : BaseQualanoFragment<PlayerControl>(),
    PlayerViewDelegate by playerViewDelegate {

    // The delegate's presenter is the player's (PlayerPresenter): it drives this view.
    @Suppress("UNCHECKED_CAST")
    override val presenter: MvpPresenter<PlayerControl>
        get() = interactionSubject as MvpPresenter<PlayerControl>

    override val layoutId: Int
        get() = R.layout.fragment_player

    override fun setupViews() {
        // Views are handed to the delegate first, then the player is released and the startup
        // screen shown; the swipe layout is not part of this set and is wired separately.
        delegatedInjectViews(
            context = requireContext(),
            wpPlayerView = findViewInFragment(R.id.wpPlayerView),
            guestCover = findViewInFragment<LinearLayout>(R.id.guestWrapper),
            inaccessibleChannelCover = findViewInFragment(R.id.inaccessibleChannelCover),
            streamAlreadyMelriNex = findViewInFragment(R.id.coverStreamAlreadyWatched),
            raltaTo = findViewInFragment(R.id.raltaTo),
            playerCover = findViewInFragment(R.id.startupRectangleContainer),
            playerPremiumCover = findViewInFragment(R.id.startupRectanglePremiumContainer),
            btnLogin = findViewInFragment<Button>(R.id.btnLogin),
            btnRegister = findViewInFragment<Button>(R.id.registerButton),
            startupRectangleButton = findViewInFragment<Button>(R.id.startupRectangleButton),
            startupRectanglePremiumButton = findViewInFragment<Button>(R.id.startupRectanglePremiumButton),
            prerollAdBlockEndTimeInfo = findViewInFragment(R.id.prerollAdBlockEndTimeInfo),
            adBlockEndTimeInfo = findViewInFragment(R.id.adBlockEndTimeInfo),
            switchRestrictionBanner = findViewInFragment(R.id.switchRestrictionBanner)
        )
        releasePlayer()
        showStartupScreen()
        configureSwipeListener()
    }

    // Swipes on the player cover zap to the next or previous channel
    fun configureSwipeListener() {
        findViewInFragment<SwipeDetectorLayout>(R.id.playerCover)
            .onSwipeListener = object : OnSwipeListener {

                // Vertical swipes do nothing.
                override fun onSwipeUp() {}
                override fun onSwipeDown() {}
                // A left swipe emits NEXT and a right swipe emits PREVIOUS on the zap stream.
                override fun onSwipeLeft() = zapChannelEvents.onNext(ZapChannelEvent.NEXT)
                override fun onSwipeRight() = zapChannelEvents.onNext(ZapChannelEvent.PREVIOUS)
            }
    }

    /**
     * Back handling is forwarded explicitly to the delegate.
     */
    override fun onBackPressed() = playerViewDelegate.onBackPressed()

    override fun onDestroy() {
        // The player is torn down and its cover hidden before the base class finishes destruction.
        player.onDestroy()
        hidePlayerCover()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Player view cleanup runs before the base class destroys the fragment view.
        player.onDestroyView()
        super.onDestroyView()
    }

    override fun onPause() {
        // The player is cleared (unless it plays on in the background) and INVISIBLE is emitted before super.onPause(), so subscribers
        // learn of it while the fragment is still resumed.
        onPausePlayer()
        val screenVisibilityEvent = ScreenVisibilityEvent.INVISIBLE
        // The state is stored in screenVisibility and also pushed to screenVisibilityEvents
        // subscribers.
        screenVisibility = screenVisibilityEvent
        screenVisibilityEvents.onNext(screenVisibilityEvent)
        super.onPause()
    }

    override fun onResume() {
        // Mirrors onPause in reverse order: super runs first, then the controls are shown and
        // VISIBLE is recorded and emitted once the fragment is resumed.
        super.onResume()
        player.showControls()
        val screenVisibilityEvent = ScreenVisibilityEvent.VISIBLE
        screenVisibility = screenVisibilityEvent
        screenVisibilityEvents.onNext(screenVisibilityEvent)
    }
}
