/*
 * Merges many player-screen view roles (ads, guest, state, playback, full screen, channel switch,
 * info, cast) into one delegate that a screen can forward to. Beyond the inherited roles, it takes
 * the views it drives in one injection call and exposes event subjects, the player controller and
 * a presenter.
 */
package app.player.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import app.channelswitch.ChannelSwitchView
import app.view2.Presenter
import app.player3.FullScreenView
import qualano.guest.GuestView
import app.player.PlayerScreenView
import app.player.control.PlayerStateView
import app.playerads.PlayerAdsView
import app.playerinfo.PlayerInfoView
import app.playerstatistics.PlaybackView
import io.reactivex.subjects.PublishSubject
import pl.wp.player.PlayerController
import pl.wp.player.view.WPPlayerView
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.viper.player.PlayerControl
import androidx.leanback.media.PlaybackGlueHost

interface PlayerViewDelegate : PlayerControl, PlayerAdsView, GuestView, PlayerStateView,
        PlaybackView, FullScreenView, ChannelSwitchView, PlayerInfoView, PlayerScreenView, cast.CastPlayer,
        app.player.control.Player {

    /**
     * A PublishSubject, so holders can both emit and subscribe; subscribers only get events
     * emitted after they subscribe.
     */
    val zapChannelEvents: PublishSubject<ZapChannelEvent>

    /**
     * Views that can be null default to null, so callers without them can leave them out; the
     * other views must be supplied.
     */
    fun delegatedInjectViews(context: Context,
                             wpPlayerView: WPPlayerView,
                             guestCover: View,
                             inaccessibleChannelCover: ComposeView,
                             streamAlreadyMelriNex: ComposeView? = null,
                             raltaTo: ComposeView,
                             playerCover: View? = null,
                             playerPremiumCover: View? = null,
                             btnLogin: View,
                             btnRegister: View,
                             startupRectangleButton: View? = null,
                             startupRectanglePremiumButton: View? = null,
                             startChannelId: String? = null,
                             prerollAdBlockEndTimeInfo: TextView,
                             adBlockEndTimeInfo: TextView,
                             playbackGlueHost: PlaybackGlueHost? = null,
                             switchRestrictionBanner: View)

    /**
     * Redeclared here with the concrete type PublishSubject, so callers can emit visibility events
     * as well as observe them.
     */
    override val screenVisibilityEvents: PublishSubject<ScreenVisibilityEvent>

    fun showStartupScreen()

    override fun releasePlayer()

    /**
     * The controller for the underlying player that this delegate drives.
     */
    val player: PlayerController

    fun hidePlayerCover()

    /**
     * Star-projected, so a presenter of any view type fits here.
     */
    val interactionSubject: Presenter<*>
}
