package pl.melnolia.saggitarius.statistics

import android.content.Context

import pl.melnolia.saggitarius.statistics.wrapper.PlayerDataWrapper
import pl.melnolia.saggitarius.statistics.wrapper.PreRollDataWrapper

/**
 * Each send method only builds a request with the low-level API and passes it to the shared
 * shooter, so sending never blocks the caller.
 */
class GwpStatisticsManager(context: Context, serviceName: String) : ISendStats {

    /**
     * A single API instance per manager; its requestShooter serializes every request this manager
     * sends.
     */
    private val api = GwpStatisticLowApi(context, serviceName)

    override fun sendStatsForDisplay(viewName: String, advertTypes: Collection<String>) {
        api.requestShooter.shoot(api.prepareRequestForDisplay(viewName, advertTypes))
    }

    override fun sendStatsForShoutcast(time: Long, userAgent: String, retry: Boolean) {
        api.requestShooter.shoot(api.prepareRequestForShoutcast(time, userAgent, retry))
    }

    override fun sendStatsForPreroll(wrapper: PreRollDataWrapper) {
        api.requestShooter.shoot(api.prepareRequestForPrerollStats(wrapper))
    }

    override fun sendStatsForVideo(viewName: String, advertTypes: Collection<String>) {
        api.requestShooter.shoot(api.prepareRequestForVideo(viewName, advertTypes))
    }

    override fun sendStatsForVideoEvents(displayType: String, playerDataWrapper: PlayerDataWrapper) {
        api.requestShooter.shoot(api.prepareRequestForVideoEvents(displayType, playerDataWrapper))
    }

    /**
     * Takes no arguments, so the request content comes entirely from the API's own data.
     */
    override fun sendStatsForInstalledApps() {
        api.requestShooter.shoot(api.prepareRequestForInstalledAppsList())
    }

    override fun sendStatsForInstallAppEvent(parameters: String) {
        api.requestShooter.shoot(api.prepareRequestForInstallAppEvent(parameters))
    }

    override fun sendStatsForPV(viewName: String) {
        api.requestShooter.shoot(api.prepareRequestForPV(viewName))
    }

}
