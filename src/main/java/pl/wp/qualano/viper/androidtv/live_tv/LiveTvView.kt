/*
 * Declares the navigation commands the live TV presenter can issue, each opening a screen, dialog
 * or picker for the user.
 */
package pl.wp.qualano.viper.androidtv.live_tv

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase
import pl.wp.qualano.data.entity.tv.ChannelCard

interface LiveTvView : MvpViewBase<AppCompatActivity> {

    fun openFavouritesPicker()

    fun openRegisterSelection()

    fun showChannelNotSubscribed(channelId: String)

    fun openPackageList()

    fun openTvLogin()

    fun openPlayer(card: ChannelCard)

    fun openEpg()

    fun openGdprConsents(consentString: String?)
}
