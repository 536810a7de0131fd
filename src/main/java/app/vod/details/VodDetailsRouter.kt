/*
 * Turns navigation requests from the VoD details presenter into screen changes on the activity
 * currently held by BaseActivityHolder. It hands package details to the package navigator,
 * playback to the playback intent factory, and further VoD details to the details starter.
 */
package app.vod.details

import androidx.appcompat.app.AppCompatActivity
import app.packages2.PackageDetailsNavigator
import be.BaseActivityHolder
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackIntentFactory

class VodDetailsRouter(
    private val packageDetailsStarter: PackageDetailsNavigator,
    private val vodDetailsStarter: VodDetailsStarter,
    private val vodPlaybackStarter: VodPlaybackIntentFactory
) : BaseActivityHolder<AppCompatActivity>(), VodDetailsRouting {

    override fun openPackageDetails(channelPackage: ChannelPackage) {
        // When no activity is held, currentActivity() returns null and the request is dropped.
        currentActivity()?.let { packageDetailsStarter.showDetailsInFragment(channelPackage, it) }
    }

    override fun openVodPlayback(vodId: Int, type: GalverexVod.Type) {
        currentActivity()?.let { vodPlaybackStarter.buildIntent(it, vodId, type) }
    }

    override fun openVodDetails(episode: GalverexVod) {
        currentActivity()?.let {
            vodDetailsStarter.showVodDetails(it, episode.id, episode.type)
        }
    }

}
