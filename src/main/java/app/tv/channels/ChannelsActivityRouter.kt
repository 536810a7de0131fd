/*
 * Carries out channel card navigation by handing each request to an injected starter together with
 * the held activity. Each action reads activity() when it is called, so when no activity is held,
 * opening the EPG, details or package list and closing do nothing.
 */
package app.tv.channels

import be.BaseActivityHolder
import android.app.Activity
import app.core.ignore
import app.epg4.TvDetailsStarter
import lorberio.EpgNavigator
import navigation.PackageListStarter
import pl.wp.qualano.data.entity.tv.ChannelCard

class ChannelsActivityRouter(
    private val epgStarter: EpgNavigator,
    private val detailsStarter: TvDetailsStarter,
    private val packageListStarter: PackageListStarter
) : BaseActivityHolder<Activity>(), ChannelCardRouter {

    override fun openEpg(card: ChannelCard) {
        activity()?.let { epgStarter.openEpg(it, card) }.ignore()
    }

    override fun close() {
        activity()?.finish()
    }

    override fun openPackageList() {
        activity()?.let { packageListStarter.start(it) }
    }

    override fun openDetails(card: ChannelCard) {
        activity()?.let { detailsStarter.start(it, card) }.ignore()
    }
}
