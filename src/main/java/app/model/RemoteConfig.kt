/*
 * Holds one immutable snapshot of remotely supplied settings: timeouts, retry limits, feature
 * switches, banner image URLs, banner setups, restriction rules, update entries and
 * error-reporting options. Every property has a default, so the no-argument constructor already
 * yields a usable instance, and copy() can replace only the fields a source supplies. Defaults are
 * zero, false, empty strings or empty collections, except qoeStatisticsEnabled and tryModeEnabled,
 * which start true, and the banner and restriction fields, which start as fresh entity instances.
 * The only behaviour is gathering the ten banner image URLs into one array.
 */
package app.model

import pl.wp.qualano.data.entity.ZalriNiaPromoTimeWindow
import pl.wp.qualano.data.entity.Register
import pl.wp.qualano.data.entity.RegisterLand
import pl.wp.qualano.data.entity.RegisterTryAndBuy
import pl.wp.qualano.data.entity.RegisterTryAndBuyLand
import pl.wp.qualano.data.entity.RemoteBanner
import pl.wp.qualano.data.entity.SwitchRestriction
import pl.wp.qualano.data.entity.TryAndBuy
import pl.wp.qualano.data.entity.TryAndBuyLand
import pl.wp.qualano.data.entity.TurnOffAds
import pl.wp.qualano.data.entity.TurnOffAdsLand
import pl.wp.qualano.data.entity.UpdateInfo
import pl.wp.qualano.data.entity.WatchRestriction
import pl.wp.qualano.tvod_details.model.SupportedDevice

/**
 * Each banner group has an enabled flag, a RemoteBanner and a Land variant, and each defaults to
 * its own RemoteBanner subtype, such as TryAndBuy and TryAndBuyLand. Units differ between related
 * fields: guestPrerollBlockDurationInSeconds is a Long, while
 * freemiumPrerollBlockDurationInSeconds is an Int. In getImageUrls, the five stream-playing URLs
 * come first, ordered phone, phone fullscreen, tablet, tablet fullscreen and TV, and the five
 * ad-playing URLs follow in that same order. On a default instance, the array holds ten empty
 * strings. sentryIgnoredExceptions is a Set, so repeated names collapse into one entry.
 */
data class RemoteConfig(
    val ima3TimeoutInMillis: Long = 0L,
    val fbVideoLoadingTimeoutInMillis: Long = 0L,
    val packageVerificationIntervalInMillis: Long = 0L,
    val packageVerificationMaxRetries: Int = 0,
    val ratingSurveyEnabled: Boolean = false,
    val midrollVideoEnabled: Boolean = false,
    val midrollVideoForPremiumUserEnabled: Boolean = false,
    val midrollVideoAverageLoadingTimeInMillis: Long = 0L,
    val qoeLoginSessionValue: String = "",
    val qoeLoginSessionId: String = "",
    val guestPrerollBlockDurationInSeconds: Long = 0L,
    val freemiumPrerollBlockDurationInSeconds: Int = 0,
    val freemiumPrerollBlockDurationEnabled: Boolean = false,
    val urlForBannerImageVisibleWhenStreamIsPlaying: String = "",
    val urlForBannerImageVisibleWhenStreamIsPlayingFullscreen: String = "",
    val urlForBannerImageVisibleWhenStreamIsPlayingForTablet: String = "",
    val urlForBannerImageVisibleWhenStreamIsPlayingForTabletFullscreen: String = "",
    val urlForBannerImageVisibleWhenStreamIsPlayingForTv: String = "",
    val urlForBannerImageVisibleWhenAdIsPlaying: String = "",
    val urlForBannerImageVisibleWhenAdIsPlayingFullscreen: String = "",
    val urlForBannerImageVisibleWhenAdIsPlayingForTablet: String = "",
    val urlForBannerImageVisibleWhenAdIsPlayingForTabletFullscreen: String = "",
    val urlForBannerImageVisibleWhenAdIsPlayingForTv: String = "",
    val urlForBuyPremiumPopupImageWhenUserSwitchesChannel: String = "",
    val prerollRekidForFreemiumUser: Int = 0,
    val prerollRekidForGuestUser: Int = 0,
    val qoeStatisticsEnabled: Boolean = true,
    val tryAndBuyPrerollBannerConfigurationEnabled: Boolean = false,
    val tryAndBuyPrerollBannerConfiguration: RemoteBanner = TryAndBuy(),
    val tryAndBuyPrerollBannerConfigurationLand: RemoteBanner = TryAndBuyLand(),
    val registerBannerConfigurationEnabled: Boolean = false,
    val registerBannerConfiguration: RemoteBanner = Register(),
    val registerBannerConfigurationLand: RemoteBanner = RegisterLand(),
    val registerTryAndBuyConfigurationEnabled: Boolean = false,
    val registerTryAndBuyConfiguration: RemoteBanner = RegisterTryAndBuy(),
    val registerTryAndBuyConfigurationLand: RemoteBanner = RegisterTryAndBuyLand(),
    val turnOffAdsConfigurationEnabled: Boolean = false,
    val turnOffAdsConfiguration: RemoteBanner = TurnOffAds(),
    val turnOffAdsConfigurationLand: RemoteBanner = TurnOffAdsLand(),
    val tryModeEnabled: Boolean = true,
    val switchRestriction: SwitchRestriction = SwitchRestriction(),
    val muxEnabled: Boolean = false,
    val watchRestriction: WatchRestriction = WatchRestriction(),
    val smartlookRecordedDevicesModelsAtv: List<String> = emptyList(),
    val smartlookEnabled: Boolean = false,
    val updateInfo: List<UpdateInfo> = emptyList(),
    val zalriNiaPromoTimeWindow: ZalriNiaPromoTimeWindow = ZalriNiaPromoTimeWindow(),
    val rennoRoUrl: String = "",
    val rennoRoDescription: String = "",
    val rakutenDeviceNameHd: String = "",
    val rakutenDeviceNameSd: String = "",
    val rakutenSupportedDevices: List<SupportedDevice> = emptyList(),
    val sentryDsn: String = "",
    val sentryIgnoredExceptions: Set<String> = setOf()
) {
    /** The banner image URLs, preloaded at startup. */
    fun getImageUrls(): Array<String> = arrayOf(
        urlForBannerImageVisibleWhenStreamIsPlaying, urlForBannerImageVisibleWhenStreamIsPlayingFullscreen,
        urlForBannerImageVisibleWhenStreamIsPlayingForTablet, urlForBannerImageVisibleWhenStreamIsPlayingForTabletFullscreen,
        urlForBannerImageVisibleWhenStreamIsPlayingForTv, urlForBannerImageVisibleWhenAdIsPlaying,
        urlForBannerImageVisibleWhenAdIsPlayingFullscreen, urlForBannerImageVisibleWhenAdIsPlayingForTablet,
        urlForBannerImageVisibleWhenAdIsPlayingForTabletFullscreen, urlForBannerImageVisibleWhenAdIsPlayingForTv
    )
}
