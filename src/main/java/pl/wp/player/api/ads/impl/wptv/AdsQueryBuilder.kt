/*
 * Builds the query map for an ad request from request parameters, service name, clip configuration
 * and global QoE settings. Stored overrides are merged over the defaults on each createQueryMap
 * call, so an override set later affects only maps built after it.
 */
package pl.wp.player.api.ads.impl.wptv

import app.playback.ClipConfig

import java.util.Random

import pl.wp.player.PlayerConfig
import pl.wp.player.util.booleanToInt
import pl.wp.player.util.filterNotNullValues

internal class AdsQueryBuilder {

    /**
     * These last for the builder's lifetime, and a key here replaces the default with the same
     * key.
     */
    private val overrides = hashMapOf<String, Any?>()

    /**
     * norvcap stays null unless capping is enabled, and "_" is a new random value from 0 to 99998
     * on each call. For example, after overrideQueryParams("mit", 2) the map has mit set to 2.
     */
    internal fun createQueryMap(
        adsRequestParams: AdsRequestParams,
        serviceName: String,
        clipConfig: ClipConfig
    ) = mapOf(
        "responseVersion" to 1,
        "handler" to 0,
        "PWA_adbd" to 0,
        "rekid" to adsRequestParams.rekid,
        "sn" to serviceName,
        "vbtype" to adsRequestParams.videoBlockType,
        "vbduration" to adsRequestParams.videoBlockDuration,
        "duration" to adsRequestParams.duration,
        "abduration" to adsRequestParams.audioBlockDuration,
        "minage" to adsRequestParams.minage,
        "drastic" to adsRequestParams.drastic,
        "mid" to adsRequestParams.mid,
        "mpe" to "editorial",
        "mit" to 1,
        "min" to clipConfig.initializationType.statisticValue,
        "mmu" to PlayerConfig.getQoeSettings().mmu.booleanToInt(),
        "wifi" to PlayerConfig.getQoeSettings().wifi.booleanToInt(),
        "appSsl" to 1,
        "norvcap" to if (adsRequestParams.cappingEnabled) 1 else null,
        "_" to Random().nextInt(99999)
    ).plus(overrides).filterNotNullValues()

    internal fun overrideQueryParams(key: String, value: Any?) {
        overrides[key] = value
    }
}
