/*
 * Builds a DotGifBundle for a screen view. It first fetches the advertising id, using a fixed
 * fallback when the provider completes empty. It then collects device info, network type, device
 * type and two random identifiers. The screen name fills both the name and value_ fields.
 */
package pl.wp.qualano.logger.dotgif

import bundle.DotGifBundle
import device.AdvertisingIdProvider
import device.GetDeviceInfo
import io.reactivex.Single
import pl.wp.qualano.util.network.CheckCurrentNetworkIsWifi
import util.DeviceTypeChecker
import kotlin.random.Random

class BuildDotGifBundle(
    private val getDeviceInfo: GetDeviceInfo,
    private val getAdvertisingId: AdvertisingIdProvider,
    private val checkCurrentNetworkIsWifi: CheckCurrentNetworkIsWifi,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val random: Random
) {

    fun fetchBundle(screenName: String): Single<DotGifBundle> {
        return getAdvertisingId.fetchAdvertisingId()
            .switchIfEmpty(Single.just(ADVERTISING_ID_FALLBACK))
            .map { buildEventBundle(screenName, it) }
    }

    /**
     * This runs inside map, so device info, Wi-Fi state and device type are read when the Single
     * emits, not when fetchBundle is called.
     */
    private fun buildEventBundle(screenName: String, advertisingId: String): DotGifBundle {
        val deviceInfo = getDeviceInfo()

        val randomId = generateRandomId()

        // Example: 83ba2018262d129a1b4b
        val pvid = generatePvid()

        val isWifi = checkCurrentNetworkIsWifi.isOnWifi()
        val deviceType = deviceTypeChecker.deviceType()

        return DotGifBundle(
            random = randomId,
            pvid = pvid,
            adid = advertisingId,
            wifi = isWifi,
            model = deviceInfo.model,
            manuf = deviceInfo.manufacturer,
            name = screenName,
            os = deviceInfo.osVersion,
            agent = deviceType,
            lang = deviceInfo.locale,
            value_ = screenName
        )
    }

    /**
     * Draws 20 characters, each from the 16 allowed hex characters, using the injected Random, so
     * a seeded Random gives repeatable pvids.
     */
    private fun generatePvid() = generateSequence {
        allowedChars.random(random)
    }.take(20).joinToString("")

    private fun generateRandomId(): Int {
        // The upper bound of nextInt is exclusive, so results run from 10,000,000 to 99,999,998
        // and always have eight digits.
        return random.nextInt(10_000_000, 99_999_999)
    }

    private companion object {
        private const val allowedChars = "0123456789abcdef"
        private val ADVERTISING_ID_FALLBACK = "00000000-0000-0000-0000-000000000000"
    }
}
