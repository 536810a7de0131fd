/*
 * Turns the presenter's navigation commands into calls on injected starters and navigators,
 * passing each one the activity held by BaseActivityHolder. Every method reads getActivity() first
 * and does nothing when it is null, so a command issued while no activity is held is dropped
 * silently.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import lorberio.EpgNavigator
import consent2.ConsentDisplayFactory
import app.velmetec.VelmeTecNavigator
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogLauncher
import app.core.consume
import app.tvlogin.TvLoginNavigator
import app.login.ActivityStarter
import navigation.PackageListStarter
import app.tv.channels.ChannelPlaybackStarter as PlayerStarter

class LiveTvViewImpl(
    private val registerSelectionStarter: ActivityStarter,
    private val playerStarter: PlayerStarter,
    private val tvLoginStarter: TvLoginNavigator,
    private val favouritesChannelsPickerStarter: VelmeTecNavigator,
    private val packageListStarter: PackageListStarter,
    private val epgStarter: EpgNavigator,
    private val gdprConsentsCreator: ConsentDisplayFactory,
    private val channelNotSubscribedDialogStarter: ChannelNotSubscribedDialogLauncher,
) : BaseActivityHolder<AppCompatActivity>(), LiveTvView {

    override fun openRegisterSelection() {
        getActivity()?.run {
            registerSelectionStarter.start(this)
        }.consume()
    }

    override fun openFavouritesPicker() {
        getActivity()?.run {
            favouritesChannelsPickerStarter.openPicker(this)
        }.consume()
    }

    override fun openTvLogin() {
        getActivity()?.run {
            tvLoginStarter.showLoginFragment(this)
        }.consume()
    }

    override fun openEpg() {
        getActivity()?.run {
            epgStarter.openEpg(this)
        }.consume()
    }

    /**
     * The tapped card is forwarded whole to the playback starter, not just its id.
     */
    override fun openPlayer(card: ChannelCard) {
        getActivity()?.run {
            playerStarter.start(this, card)
        }.consume()
    }

    override fun openPackageList() {
        getActivity()?.run {
            packageListStarter.start(this)
        }.consume()
    }

    /**
     * Unlike the other methods this uses apply without consume. A null consent string is passed on
     * through orEmpty, and the consent display is always requested in landscape orientation.
     */
    override fun openGdprConsents(consentString: String?) {
        getActivity()?.apply {
            gdprConsentsCreator.create().show(
                this,
                consentString.orEmpty(),
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            )
        }
    }

    /**
     * The channel id goes to the dialog launcher unchanged, along with the held activity.
     */
    override fun showChannelNotSubscribed(channelId: String) {
        getActivity()?.run {
            channelNotSubscribedDialogStarter.show(this, channelId)
        }.consume()
    }
}
