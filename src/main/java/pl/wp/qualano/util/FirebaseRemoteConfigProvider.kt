/*
 * Reads the app's remote settings from Firebase Remote Config and hands them out as one
 * RemoteConfigData through an RxJava Single. The first subscription runs fetchAndActivate on an io
 * scheduler. buildConfig then reads every key from the activated values through one small getter
 * per key and passes the results positionally to the RemoteConfigData constructor. The pipeline is
 * cached and stored in pendingConfig under a lock on the provider, so concurrent and later
 * subscribers share one fetch, and a failure clears it so the next subscription starts over.
 * Scalar keys are read directly, while JSON-valued keys are decoded with the injected Json and
 * fall back to a default object or an empty list when decoding throws.
 */
package pl.wp.qualano.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.RemoteConfigData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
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

/**
 * Provides remote configuration fetched from Firebase Remote Config
 */
class FirebaseRemoteConfigProvider(
    private val remoteConfig: FirebaseRemoteConfig,
    private val json: Json
) : RemoteConfigProvider {

    /**
     * Holds the cached pipeline that all subscribers share; null means no attempt has started yet
     * or the last one failed. It is only read and written while holding the provider's monitor,
     * both in the defer block and in the doOnError reset. After a success it is never cleared, so
     * values changed on the server later are not picked up by this provider instance.
     */
    private var pendingConfig: Single<RemoteConfigData>? = null

    // Fetches and activates until one attempt succeeds, then builds the config from the activated values
    private val cachedRemoteConfig: Single<RemoteConfigData> = Single.defer {
        // Single.defer runs this block once per subscription, and inside these lambdas this refers
        // to the provider, so checking and assigning pendingConfig is atomic. Two threads
        // subscribing together cannot both see null and start two fetches. Example: A starts the
        // fetch and B subscribes while it runs and gets the same cached Single. If the fetch
        // fails, both receive the error, pendingConfig becomes null, and a later subscriber C
        // triggers a fresh fetchAndActivate.
        synchronized(this) {
            // Order matters here. doOnError sits before cache(), so the reset runs once per failed
            // upstream attempt rather than once per subscriber. cache() subscribes upstream only
            // on its first subscriber and replays the built config or the error to the rest.
            // subscribeOn only moves the call to fetchAndActivate onto an io thread; buildConfig
            // then runs, through andThen, on whichever thread the Task delivers its success
            // callback. An exception thrown inside buildConfig also reaches doOnError and clears
            // pendingConfig.
            pendingConfig ?: fetchConfig().subscribeOn(Schedulers.io())
                .andThen(Single.fromCallable { buildConfig() })
                .doOnError { synchronized(this) { pendingConfig = null } }
                .cache()
                .also { pendingConfig = it }
        }
    }

    /**
     * Every subscriber gets the same cached Single, so a successful fetch runs at most once per
     * provider instance. A failed fetch is returned to the subscribers waiting on it, and the next
     * subscription starts a new fetch.
     */
    override val config: Single<RemoteConfigData>
        get() = cachedRemoteConfig

    /**
     * Reads every value from what fetchConfig activated, so it must only run after
     * fetchAndActivate has completed, which andThen guarantees. The remoteConfig field is passed
     * to each getter, and each getter's parameter of the same name shadows that field. Only the
     * JSON getters catch exceptions, so a malformed JSON value never fails the build.
     */
    private fun buildConfig(): RemoteConfigData {
        // Arguments are positional, so their order must follow the RemoteConfigData constructor
        // exactly. Many neighbours share a type, such as the banner URL Strings and the
        // RemoteBanner pairs, so swapping two of them still compiles but stores values in the
        // wrong fields.
        return RemoteConfigData(
            getIma3TimeoutInMillis(remoteConfig),
            getFbVideoLoadingTimeoutInMillis(remoteConfig),
            getPackageVerificationIntervalInMillis(remoteConfig),
            getPackageVerificationMaxRetries(remoteConfig),
            isRatingSurveyEnabled(remoteConfig),
            isMidrollVideoEnabled(remoteConfig),
            isMidrollVideoForPremiumUserEnabled(remoteConfig),
            getMidrollVideoAverageLoadingTimeInMillis(remoteConfig),
            getQoeUserSessionValue(remoteConfig),
            getQoeUserSessionId(remoteConfig),

            // Preroll settings
            getPrerollBlockDurationInSeconds(remoteConfig),
            getFreemiumPrerollBlockDurationInSeconds(remoteConfig),
            isFreemiumPrerollBlockDurationEnabled(remoteConfig),
            getUrlForBannerImageWhenStreamPlaying(remoteConfig),
            getUrlForBannerImageWhenStreamPlayingFullscreen(remoteConfig),
            getUrlForBannerImageWhenStreamPlayingForTablet(remoteConfig),
            getUrlForBannerImageWhenStreamPlayingForTabletFullscreen(remoteConfig),
            getUrlForBannerImageWhenStreamPlayingForTv(remoteConfig),
            getUrlForBannerImageWhenPrerollPlaying(remoteConfig),
            getUrlForBannerImageWhenPrerollPlayingFullscreen(remoteConfig),
            getUrlForBannerImageWhenPrerollPlayingForTablet(remoteConfig),
            getUrlForBannerImageWhenPrerollPlayingForTabletFullscreen(remoteConfig),
            getUrlForBannerImageWhenPrerollPlayingForTv(remoteConfig),
            getUrlForBuyPremiumPopupImage(remoteConfig),

            getPrerollRekidForFreemiumUser(remoteConfig),
            getPrerollRekidForGuestUser(remoteConfig),

            isQoeStatisticsEnabled(remoteConfig),

            getTryAndBuyPrerollBanner(remoteConfig),
            getTryAndBuyPrerollBannerLand(remoteConfig),

            getRegisterBanner(remoteConfig),
            getRegisterBannerLand(remoteConfig),

            getRegisterTryAndBuyBanner(remoteConfig),
            getRegisterTryAndBuyBannerLand(remoteConfig),

            getTurnOffAdsBanner(remoteConfig),
            getTurnOffAdsBannerLand(remoteConfig),

            isTryModeEnabled(remoteConfig),
            getSwitchRestriction(remoteConfig),

            isMuxEnabled(remoteConfig),
            getWatchRestriction(remoteConfig),
            getSmartlookRecordedDevicesModels(remoteConfig),
            isSmartlookEnabled(remoteConfig),
            getUpdateInfo(remoteConfig),
            getZalriNiaPromoTimeWindow(remoteConfig),
        )
    }

    /**
     * Bridges the Task returned by fetchAndActivate into a Completable: the success listener
     * completes it and the failure listener forwards the exception as the error. The listeners are
     * registered each time this Completable is subscribed, which in this class happens once per
     * attempt because cache() subscribes upstream only once.
     */
    private fun fetchConfig(): Completable = Completable.create { emitter ->
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener { emitter.onComplete() }
            .addOnFailureListener { emitter.onError(it) }
    }

    /**
     * Returns the raw long with no range check, so a zero or negative timeout from the server
     * passes straight into RemoteConfigData.
     */
    private fun getFbVideoLoadingTimeoutInMillis(remoteConfig: FirebaseRemoteConfig): Long {
        return remoteConfig.getLong(KEY_FB_VIDEO_LOADING_TIMEOUT_IN_MILLIS)
    }

    /**
     * Read independently of the freemium block duration below; this provider does not combine the
     * flag and the duration, it passes both on unchanged.
     */
    private fun isFreemiumPrerollBlockDurationEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_FREEMIUM_PREROLL_BLOCK_DURATION_ENABLED)
    }

    /**
     * toInt keeps only the low 32 bits of the Long. A value in Int range such as 30 passes
     * unchanged, but 3000000000 would come out as -1294967296. The same narrowing applies to the
     * retry count and both rekid getters.
     */
    private fun getFreemiumPrerollBlockDurationInSeconds(remoteConfig: FirebaseRemoteConfig): Int {
        return remoteConfig.getLong(KEY_FREEMIUM_PREROLL_BLOCK_DURATION_IN_SECONDS).toInt()
    }

    private fun getIma3TimeoutInMillis(remoteConfig: FirebaseRemoteConfig): Long {
        return remoteConfig.getLong(KEY_IMA3_TIMEOUT_IN_MILLIS)
    }

    /**
     * The key read here is the string stored in KEY_LITE_PACKAGE_PROMO_TIME_WINDOW, and that
     * string differs from the constant's name; only the string decides which remote parameter is
     * used.
     */
    private fun getZalriNiaPromoTimeWindow(remoteConfig: FirebaseRemoteConfig): ZalriNiaPromoTimeWindow {
        val value = remoteConfig.getString(KEY_LITE_PACKAGE_PROMO_TIME_WINDOW)
        // An empty or malformed string makes decodeFromString throw. In that case a
        // default-constructed ZalriNiaPromoTimeWindow is used, so the config is still built and
        // no error reaches subscribers.
        return try {
            // The reified type argument selects ZalriNiaPromoTimeWindow's serializer. Whether
            // unknown JSON fields are tolerated depends on how the injected Json was configured,
            // not on this call.
            json.decodeFromString<ZalriNiaPromoTimeWindow>(value)
        } catch (ignored: Exception) {
            ZalriNiaPromoTimeWindow()
        }
    }

    /**
     * Passed through as a raw millisecond count with no unit conversion or range check.
     */
    private fun getMidrollVideoAverageLoadingTimeInMillis(remoteConfig: FirebaseRemoteConfig): Long {
        return remoteConfig.getLong(KEY_MIDROLL_VIDEO_AVERAGE_LOADING_TIME_IN_MILLIS)
    }

    private fun isMidrollVideoEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_MIDROLL_VIDEO_ENABLED)
    }

    private fun isMidrollVideoForPremiumUserEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_MIDROLL_VIDEO_FOR_PREMIUM_USER_ENABLED)
    }

    private fun isMuxEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_MUX_ENABLED)
    }

    private fun getPackageVerificationIntervalInMillis(remoteConfig: FirebaseRemoteConfig): Long {
        return remoteConfig.getLong(KEY_PACKAGE_VERIFICATION_INTERVAL_IN_MILLIS)
    }

    /**
     * Narrowed from Long to Int the same way as the freemium duration, so a count above
     * Int.MAX_VALUE wraps instead of failing.
     */
    private fun getPackageVerificationMaxRetries(remoteConfig: FirebaseRemoteConfig): Int {
        return remoteConfig.getLong(KEY_PACKAGE_VERIFICATION_MAX_RETRIES).toInt()
    }

    /**
     * Unlike the freemium duration, this value stays a Long and is passed to RemoteConfigData as
     * one.
     */
    private fun getPrerollBlockDurationInSeconds(remoteConfig: FirebaseRemoteConfig): Long {
        return remoteConfig.getLong(KEY_PREROLL_BLOCK_DURATION_IN_SECONDS)
    }

    private fun getPrerollRekidForFreemiumUser(remoteConfig: FirebaseRemoteConfig): Int {
        return remoteConfig.getLong(KEY_PREROLL_REKID_FOR_FREEMIUM_USER).toInt()
    }

    private fun getPrerollRekidForGuestUser(remoteConfig: FirebaseRemoteConfig): Int {
        return remoteConfig.getLong(KEY_PREROLL_REKID_FOR_GUEST_USER).toInt()
    }

    private fun getQoeUserSessionId(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_QOE_USER_SESSION_ID)
    }

    /**
     * Returned exactly as read, with no trimming or validation. buildConfig passes the session
     * value before the session id.
     */
    private fun getQoeUserSessionValue(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_QOE_USER_SESSION_VALUE)
    }

    /**
     * Portrait and landscape banners use separate keys and separate fallbacks, so one can decode
     * while the other falls back. The value is decoded as RemoteBanner, and on any exception a
     * TryAndBuy is returned instead, which the declared return type shows is a RemoteBanner.
     */
    private fun getTryAndBuyPrerollBanner(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_TRY_AND_BUY_PREROLL_BANNER)
        return try {
            json.decodeFromString<RemoteBanner>(value)
        } catch (ignored: Exception) {
            TryAndBuy()
        }
    }

    private fun getTryAndBuyPrerollBannerLand(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_TRY_AND_BUY_PREROLL_BANNER_LAND)
        return try {
            json.decodeFromString<RemoteBanner>(value)
        } catch (ignored: Exception) {
            TryAndBuyLand()
        }
    }

    private fun getRegisterBanner(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_REGISTER_BANNER)
        return try {
            json.decodeFromString<RemoteBanner>(value)
        } catch (ignored: Exception) {
            Register()
        }
    }

    private fun getRegisterBannerLand(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_REGISTER_BANNER_LAND)
        return try {
            json.decodeFromString<RemoteBanner>(value)
        } catch (ignored: Exception) {
            RegisterLand()
        }
    }

    /**
     * Splitting the decode call over several lines changes nothing; it behaves exactly like the
     * single-line decodes in the other banner getters.
     */
    private fun getRegisterTryAndBuyBanner(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_REGISTER_TRY_AND_BUY_BANNER)
        return try {
            json.decodeFromString<RemoteBanner>(
                value
            )
        } catch (ignored: Exception) {
            RegisterTryAndBuy()
        }
    }

    private fun getRegisterTryAndBuyBannerLand(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_REGISTER_TRY_AND_BUY_BANNER_LAND)
        return try {
            json.decodeFromString<RemoteBanner>(
                value
            )
        } catch (ignored: Exception) {
            RegisterTryAndBuyLand()
        }
    }

    private fun getTurnOffAdsBanner(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_TURN_OFF_ADS_BANNER)
        return try {
            json.decodeFromString<RemoteBanner>(value)
        } catch (ignored: Exception) {
            TurnOffAds()
        }
    }

    private fun getTurnOffAdsBannerLand(remoteConfig: FirebaseRemoteConfig): RemoteBanner {
        val value = remoteConfig.getString(KEY_TURN_OFF_ADS_BANNER_LAND)
        return try {
            json.decodeFromString<RemoteBanner>(value)
        } catch (ignored: Exception) {
            TurnOffAdsLand()
        }
    }

    /**
     * The restriction getters fall back to a default-constructed object of the same type. Decoding
     * into a non-null type either yields an object or throws, so RemoteConfigData always receives
     * a non-null restriction.
     */
    private fun getSwitchRestriction(remoteConfig: FirebaseRemoteConfig): SwitchRestriction {
        val value = remoteConfig.getString(KEY_SWITCH_RESTRICTION)
        return try {
            json.decodeFromString<SwitchRestriction>(value)
        } catch (ignored: Exception) {
            SwitchRestriction()
        }
    }

    private fun getWatchRestriction(remoteConfig: FirebaseRemoteConfig): WatchRestriction {
        val value = remoteConfig.getString(KEY_WATCH_RESTRICTION)
        return try {
            json.decodeFromString<WatchRestriction>(value)
        } catch (ignored: Exception) {
            WatchRestriction()
        }
    }

    /**
     * Expects a JSON array of strings, so ["a","b"] decodes to a two-element list. A bare string
     * or a JSON object throws and yields an empty list, so an unreadable value means no device
     * models rather than an error.
     */
    private fun getSmartlookRecordedDevicesModels(remoteConfig: FirebaseRemoteConfig): List<String> {
        val value = remoteConfig.getString(KEY_SMARTLOOK_RECORDED_DEVICES)
        return try {
            json.decodeFromString<List<String>>(value)
        } catch (ignored: Exception) {
            emptyList()
        }
    }

    /**
     * A single malformed element makes the whole decode throw. The entire list then falls back to
     * empty instead of keeping the valid entries.
     */
    private fun getUpdateInfo(remoteConfig: FirebaseRemoteConfig): List<UpdateInfo> {
        val value = remoteConfig.getString(KEY_UPDATE_INFO)
        return try {
            json.decodeFromString<List<UpdateInfo>>(value)
        } catch (ignored: Exception) {
            emptyList()
        }
    }

    /**
     * None of the URL getters validate or parse their string, so whatever text is stored under the
     * key reaches RemoteConfigData unchanged.
     */
    private fun getUrlForBannerImageWhenStreamPlaying(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING)
    }

    private fun getUrlForBannerImageWhenStreamPlayingForTablet(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET)
    }

    private fun getUrlForBannerImageWhenStreamPlayingFullscreen(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FULLSCREEN)
    }

    /**
     * The annotation only silences the IDE inspection that every call passes the same argument; it
     * has no effect at runtime.
     */
    @Suppress("SameParameterValue")
    private fun getUrlForBannerImageWhenStreamPlayingForTabletFullscreen(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET_FULLSCREEN)
    }

    private fun getUrlForBannerImageWhenPrerollPlaying(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING)
    }

    private fun getUrlForBannerImageWhenPrerollPlayingForTablet(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET)
    }

    private fun getUrlForBannerImageWhenPrerollPlayingFullscreen(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FULLSCREEN)
    }

    @Suppress("SameParameterValue")
    private fun getUrlForBannerImageWhenPrerollPlayingForTabletFullscreen(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET_FULLSCREEN)
    }

    private fun getUrlForBannerImageWhenStreamPlayingForTv(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TV)
    }

    @Suppress("SameParameterValue")
    private fun getUrlForBannerImageWhenPrerollPlayingForTv(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TV)
    }

    private fun getUrlForBuyPremiumPopupImage(remoteConfig: FirebaseRemoteConfig): String {
        return remoteConfig.getString(KEY_URL_FOR_BUY_PREMIUM_POPUP_WHEN_SWITCHING_CHANNEL)
    }

    /**
     * Like every boolean getter here, the value is read once during buildConfig, and the built
     * RemoteConfigData keeps it for as long as the cached Single lives.
     */
    private fun isQoeStatisticsEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_QOE_STATISTICS_ENABLED)
    }

    private fun isRatingSurveyEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_RATING_SURVEY_ENABLED)
    }

    private fun isTryModeEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_TRY_MODE_ENABLED)
    }

    private fun isSmartlookEnabled(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.getBoolean(KEY_SMARTLOOK_ENABLED)
    }

    /**
     * Each key string must match the parameter name in the Firebase project character for
     * character; a mistyped key raises no error in this class.
     */
    companion object {
        private const val KEY_FREEMIUM_PREROLL_BLOCK_DURATION_IN_SECONDS = "freemiumPrerollBlockDurationInSeconds"
        private const val KEY_FREEMIUM_PREROLL_BLOCK_DURATION_ENABLED = "freemiumPrerollBlockDurationEnabled"
        private const val KEY_FB_VIDEO_LOADING_TIMEOUT_IN_MILLIS = "fbVideoLoadingTimeoutInMillis"
        private const val KEY_IMA3_TIMEOUT_IN_MILLIS = "ima3TimeoutInMillis"
        private const val KEY_MIDROLL_VIDEO_ENABLED = "midrollVideoEnabled"
        private const val KEY_MIDROLL_VIDEO_FOR_PREMIUM_USER_ENABLED = "midrollVideoForPremiumUserEnabled"
        private const val KEY_MIDROLL_VIDEO_AVERAGE_LOADING_TIME_IN_MILLIS = "midrollVideoAverageLoadingTimeInMillis"

        // Preroll settings
        private const val KEY_PREROLL_BLOCK_DURATION_IN_SECONDS = "prerollBlockDurationInSeconds"
        /**
         * Only qoeStatisticsEnabled is read as a boolean; the two session keys below are read as
         * strings.
         */
        private const val KEY_QOE_STATISTICS_ENABLED = "qoeStatisticsEnabled"
        private const val KEY_QOE_USER_SESSION_VALUE = "qoeUserSessionValue"
        private const val KEY_QOE_USER_SESSION_ID = "qoeUserSessionId"
        private const val KEY_RATING_SURVEY_ENABLED = "ratingSurveyEnabled"

        // Images visibility based on screen and preroll / stream state
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET =
            "urlForBannerImageVisibleWhenPrerollIsPlayingForTablet"
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET_FULLSCREEN =
            "urlForBannerImageVisibleWhenPrerollIsPlayingForTabletFullscreen"
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FULLSCREEN =
            "urlForBannerImageVisibleWhenPrerollIsPlayingFullscreen"
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET =
            "urlForBannerImageVisibleWhenStreamIsPlayingForTablet"
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET_FULLSCREEN =
            "urlForBannerImageVisibleWhenStreamIsPlayingForTabletFullscreen"
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FULLSCREEN =
            "urlForBannerImageVisibleWhenStreamIsPlayingFullscreen"
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING =
            "urlForBannerImageVisibleWhenPrerollIsPlaying"

        // Image for the Buy Premium popup when the user switches channel
        private const val KEY_URL_FOR_BUY_PREMIUM_POPUP_WHEN_SWITCHING_CHANNEL =
            "urlForBuyPremiumPopupImageWhenUserSwitchesChannel"
        /**
         * The stream, preroll, tablet, fullscreen and TV variants are separate keys, so each needs
         * its own value on the server; none falls back to another in this class.
         */
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING =
            "urlForBannerImageVisibleWhenStreamIsPlaying"
        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TV =
            "urlForBannerImageVisibleWhenStreamIsPlayingForTv"

        // Preroll rekid for freemium and guest users
        private const val KEY_PREROLL_REKID_FOR_FREEMIUM_USER = "prerollRekidForFreemiumUser"
        private const val KEY_PREROLL_REKID_FOR_GUEST_USER = "prerollRekidForGuestUser"

        private const val KEY_URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TV =
            "urlForBannerImageVisibleWhenPrerollIsPlayingForTv"
        private const val KEY_MUX_ENABLED = "muxEnabled"
        private const val KEY_TRY_MODE_ENABLED = "tryModeEnabled"
        /**
         * The Kotlin names of the try-and-buy constants include PREROLL but the key strings do
         * not; only the string is used when reading.
         */
        private const val KEY_TRY_AND_BUY_PREROLL_BANNER = "tryAndBuyBanner"
        private const val KEY_TRY_AND_BUY_PREROLL_BANNER_LAND = "tryAndBuyBannerLand"
        private const val KEY_REGISTER_BANNER = "registerBanner"
        private const val KEY_REGISTER_BANNER_LAND = "registerBannerLand"
        private const val KEY_REGISTER_TRY_AND_BUY_BANNER = "registerTryAndBuyBanner"
        private const val KEY_REGISTER_TRY_AND_BUY_BANNER_LAND = "registerTryAndBuyBannerLand"
        private const val KEY_TURN_OFF_ADS_BANNER = "turnOffAdsBanner"
        private const val KEY_TURN_OFF_ADS_BANNER_LAND = "turnOffAdsBannerLand"
        /**
         * Holds a JSON object decoded into SwitchRestriction, not a scalar value.
         */
        private const val KEY_SWITCH_RESTRICTION = "switchRestriction"
        private const val KEY_PACKAGE_VERIFICATION_MAX_RETRIES = "packageVerificationMaxRetries"
        private const val KEY_PACKAGE_VERIFICATION_INTERVAL_IN_MILLIS = "packageVerificationIntervalInMillis"
        private const val KEY_WATCH_RESTRICTION = "watchRestriction"
        /**
         * Read as a JSON list by getSmartlookRecordedDevicesModels, not as a plain string.
         */
        private const val KEY_SMARTLOOK_RECORDED_DEVICES = "smartlookRecordedDevicesModelsAtv"
        private const val KEY_SMARTLOOK_ENABLED = "smartlookEnabled"
        /**
         * Holds a JSON array that is decoded into UpdateInfo items.
         */
        private const val KEY_UPDATE_INFO = "updateInfo"
        /**
         * Read by getZalriNiaPromoTimeWindow and decoded as a JSON object; a decode failure falls
         * back to a default-constructed ZalriNiaPromoTimeWindow.
         */
        private const val KEY_LITE_PACKAGE_PROMO_TIME_WINDOW = "zalriNiaPromoTimeWindow"
    }
}
