/*
 * Assembles the player screen's presenters into one Presenter<Any> with presenterList and picks
 * the list by device type. Both functions take the same presenters apart from one playback entry:
 * createPlayerPresenter uses tvPlaybackPresenter, and createAtvVodPlayerPresenter uses
 * atvVodPlaybackPresenter. isTvDevice(context) is checked on every call, so the branch is chosen
 * each time a function runs, not once.
 */
package app.presenters

import android.content.Context
import app.channelswitch.ChannelSwitchView
import core.isTvDevice
import core.presenterList
import app.player.PlayerView2
import app.player.control.Player2
import app.player3.FullScreenView
import app.playerstatistics.PlaybackView
import app.view2.Presenter
import cast.CastView
import pl.wp.qualano.viper.player.PlayerControl
import restrictionbanner.SwitchRestrictionBannerView
import qualano.guest.GuestView

abstract class PlayerPresenters {
    companion object {
        /**
         * Presenters typed for different views all go into one list returned as Presenter<Any>.
         * The presenters shared by both branches appear in the same relative order in each list,
         * and only the device-specific entry and its position differ.
         */
        fun createPlayerPresenter(
            context: Context,
            playerPresenter: Presenter<PlayerControl>,
            castPresenter: Presenter<CastView>,
            guestStreamPresenter: Presenter<GuestView>,
            playerNotificationPresenter: Presenter<Player2>,
            tvPlaybackPresenter: Presenter<PlayerControl>,
            streamDistractionPresenter: Presenter<FullScreenView>,
            switchRestrictionPresenter: Presenter<ChannelSwitchView>,
            switchRestrictionBannerPresenter: Presenter<SwitchRestrictionBannerView>,
            calvaNoPresenter: Presenter<Any>,
            playerIdlePresenter: Presenter<PlayerView2>,
            streamStatisticsPresenter: Presenter<PlaybackView>
        ): Presenter<Any> {
            // TV devices get the playback presenter instead of the switch tease presenter
            return when {
                // On TV devices, tvPlaybackPresenter takes the fifth slot and calvaNoPresenter
                // is left out. Both branches hold ten presenters.
                isTvDevice(context) -> presenterList(
                    playerPresenter,
                    castPresenter,
                    guestStreamPresenter,
                    playerNotificationPresenter,
                    tvPlaybackPresenter,
                    streamDistractionPresenter,
                    switchRestrictionPresenter,
                    switchRestrictionBannerPresenter,
                    playerIdlePresenter,
                    streamStatisticsPresenter
                )

                else -> presenterList(
                    playerPresenter,
                    castPresenter,
                    guestStreamPresenter,
                    playerNotificationPresenter,
                    streamDistractionPresenter,
                    switchRestrictionPresenter,
                    switchRestrictionBannerPresenter,
                    calvaNoPresenter,
                    playerIdlePresenter,
                    streamStatisticsPresenter
                )
            }
        }

        /**
         * This follows the same selection as createPlayerPresenter, with atvVodPlaybackPresenter
         * in the fifth slot. That presenter goes only into the TV list, and the non-TV list gets
         * calvaNoPresenter in eighth place instead.
         */
        fun createAtvVodPlayerPresenter(
            context: Context,
            playerPresenter: Presenter<PlayerControl>,
            castPresenter: Presenter<CastView>,
            guestStreamPresenter: Presenter<GuestView>,
            playerNotificationPresenter: Presenter<Player2>,
            atvVodPlaybackPresenter: Presenter<PlayerControl>,
            streamDistractionPresenter: Presenter<FullScreenView>,
            switchRestrictionPresenter: Presenter<ChannelSwitchView>,
            switchRestrictionBannerPresenter: Presenter<SwitchRestrictionBannerView>,
            calvaNoPresenter: Presenter<Any>,
            playerIdlePresenter: Presenter<PlayerView2>,
            streamStatisticsPresenter: Presenter<PlaybackView>
        ): Presenter<Any> {
            // Example: on a TV device the list runs player, cast, guest stream, notification, VOD
            // playback, distraction, switch restriction, banner, idle and statistics. On other
            // devices VOD playback is absent and calvaNoPresenter sits between banner and idle.
            return when {
                // Each list is written out in full, so a change to a shared presenter must be made
                // in both branches here and in both branches of createPlayerPresenter.
                isTvDevice(context) -> presenterList(
                    playerPresenter,
                    castPresenter,
                    guestStreamPresenter,
                    playerNotificationPresenter,
                    atvVodPlaybackPresenter,
                    streamDistractionPresenter,
                    switchRestrictionPresenter,
                    switchRestrictionBannerPresenter,
                    playerIdlePresenter,
                    streamStatisticsPresenter
                )

                else -> presenterList(
                    playerPresenter,
                    castPresenter,
                    guestStreamPresenter,
                    playerNotificationPresenter,
                    streamDistractionPresenter,
                    switchRestrictionPresenter,
                    switchRestrictionBannerPresenter,
                    calvaNoPresenter,
                    playerIdlePresenter,
                    streamStatisticsPresenter
                )
            }
        }
    }
}
