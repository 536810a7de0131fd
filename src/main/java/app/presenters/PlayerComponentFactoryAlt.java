/*
 * Assembles a Presenter<Object> for the player from a Context and eleven sub-presenters, as
 * PlayerComponentFactory does, but sends them to PlayerPresenters.createAtvVodPlayerPresenter
 * instead of createPlayerPresenter. The two factories have identical parameter lists, so the
 * method they call is the only difference between them. The result again passes through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import android.content.Context;

import ads.AdsView;
import cast.CastView;
import app.channelswitch.ChannelSwitchView;
import di.DaggerProvider;
import app.player3.FullScreenView;
import qualano.guest.GuestView;
import app.player.control.Player2;
import pl.wp.qualano.viper.player.PlayerControl;
import app.playerstatistics.PlaybackView;
import app.player.PlayerView2;
import app.view2.Presenter;

public final class PlayerComponentFactoryAlt implements DaggerProvider<Presenter<Object>> {
    /**
     * Every argument is forwarded in declaration order. advertBannerPresenter is typed
     * Presenter<Object>, the same as the return value, so type checking does not catch a mix-up in
     * that slot.
     */
    public static Presenter<Object> provide(
            Context context,
            Presenter<PlayerControl> playerControlPresenter,
            Presenter<CastView> castPresenter,
            Presenter<GuestView> guestViewPresenter,
            Presenter<Player2> player2Presenter,
            Presenter<PlayerControl> fullScreenPlayerControlPresenter,
            Presenter<FullScreenView> fullScreenViewPresenter,
            Presenter<ChannelSwitchView> channelSwitchViewPresenter,
            Presenter<AdsView> adsViewPresenter,
            Presenter<Object> advertBannerPresenter,
            Presenter<PlayerView2> playerView2Presenter,
            Presenter<PlaybackView> playbackViewPresenter) {
        // The two Presenter<PlayerControl> arguments can be swapped without a compile error. Keep
        // the normal presenter before the full-screen one to match createAtvVodPlayerPresenter.
        return provider(PlayerPresenters.Companion.createAtvVodPlayerPresenter(
                context, playerControlPresenter, castPresenter, guestViewPresenter,
                player2Presenter, fullScreenPlayerControlPresenter, fullScreenViewPresenter,
                channelSwitchViewPresenter, adsViewPresenter, advertBannerPresenter,
                playerView2Presenter, playbackViewPresenter));
    }
}
