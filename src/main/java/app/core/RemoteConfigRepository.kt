/*
 * Builds one RemoteConfig snapshot from Firebase Remote Config and caches it under the single key
 * Unit, so later callers get it without a network call. On a cache miss, getRemoteConfig either
 * starts a fetch or, while the fetching flag is set, waits on fetchCompletable and then rereads
 * the cache. A fetch runs fetchAndActivate, builds the snapshot from typed getters in
 * buildConfigFromRemote and hands it to storeConfig. The flag and the subject are shared state:
 * each way a fetch ends (success, error, disposal) must clear one and complete the other, or
 * waiters stay suspended.
 */
package app.core

import com.google.common.cache.Cache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.model.RemoteConfig
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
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
import pl.wp.qualano.superapp.firebase.FirebaseReadySignal
import pl.wp.qualano.tvod_details.model.SupportedDevice

/**
 * Only the key Unit is ever used, so remoteConfigCache holds at most one RemoteConfig. Any size or
 * expiry policy comes from whoever builds the Cache, and once the entry is gone the next
 * getRemoteConfig fetches again. The injected Json decides how strict the JSON-valued getters are,
 * for example whether unknown fields make a decode fail and fall back to a default.
 * remoteConfigReady is only ever completed normally, never exceptionally, so anything awaiting it
 * keeps waiting until a fetch succeeds.
 */
class RemoteConfigRepository(
        private val remoteConfig: FirebaseRemoteConfig,
        private val json: Json,
        private val remoteConfigCache: Cache<Unit, RemoteConfig>,
        private val remoteConfigReady: CompletableDeferred<FirebaseReadySignal>) : RemoteConfigSource {

    //region PROPERTIES

    private val fetching = AtomicBoolean(false)
    /**
     * A fresh subject replaces this one when a fetch starts after the previous one has ended, so
     * it signals "the current fetch has ended".
     */
    @Volatile
    private var fetchCompletable: CompletableSubject = CompletableSubject.create()

    //endregion

    //region COMMON

    override fun getRemoteConfig(): Single<RemoteConfig> = remoteConfigCache.getIfPresent(Unit)
            ?.let { Single.just(it) }
            ?: fetchConfigIfNeeded()

    //endregion

    //region CACHE

    private fun storeConfig(config: RemoteConfig) {
        // The cache is written before the subject completes, so a waiter's fromCallable, which
        // runs as soon as the subject completes, finds this new value.
        remoteConfigCache.put(Unit, config)
        // Cleared before waiters are released, so a getRemoteConfig call made from a waiter's
        // callback does not see a fetch that has in fact ended.
        fetching.set(false)
        fetchCompletable.onComplete()
        // CompletableDeferred.complete has an effect only the first time and returns false
        // afterwards, so only the first successful fetch delivers the signal and later refreshes
        // leave it as is; failed or disposed fetches never get here.
        remoteConfigReady.complete(FirebaseReadySignal)
    }

    //endregion

    //region FETCH

    // While a fetch is running, wait for it to finish and then read the cached result
    private fun fetchConfigIfNeeded(): Single<RemoteConfig> = if (fetching.get()) {
        // Waiters subscribe to fetchCompletable, so they resume only when the running fetch stores
        // its result, fails or is disposed. A new subject is created when a fetch starts after the
        // previous one ended, so waiters do not pass through early. After a failed fetch the cache
        // may hold nothing, and getIfPresent then returns null inside fromCallable.
        fetchCompletable.andThen(Single.fromCallable { remoteConfigCache.getIfPresent(Unit) })
    } else {
        // No fetch has started when this returns. The cache and the flag are both checked when
        // getRemoteConfig is called, not when the returned Single is subscribed, so a Single
        // obtained earlier and subscribed later still takes the branch chosen at call time.
        fetchConfig()
    }

    /**
     * defer builds a fresh chain per subscriber, so every subscription, including a retry or a
     * second subscriber to the same Single, runs its own fetchAndActivate and builds its own
     * snapshot instead of sharing one.
     */
    private fun fetchConfig(): Single<RemoteConfig> {
        // The flag is set when the Single is subscribed, and cleared when it succeeds, fails or
        // is disposed. The get-then-set across fetchConfigIfNeeded and this block is not atomic,
        // so two callers racing here can both start a fetch.
        return Single.defer {
            // Example: a first fetch fails, markFetchComplete completes the subject, and a later
            // cache miss subscribes here. hasComplete is true, so a new subject is installed, and
            // callers that arrive during this fetch wait on it rather than on the finished one.
            if (fetchCompletable.hasComplete()) fetchCompletable = CompletableSubject.create()
            // Held locally so the dispose handler checks this fetch's own subject, even after a
            // later fetch has replaced the field.
            val currentFetch = fetchCompletable
            // Set only after the subject above is ready, so a caller that sees the flag as true
            // also reads a subject that has not yet completed and actually waits.
            fetching.set(true)
            // A failure in fetchAndActivate or in buildConfigFromRemote reaches doOnError, which
            // clears the flag and releases waiters without touching the cache. doOnDispose fires
            // only if the subscriber disposes before a terminal event; the hasComplete check skips
            // the reset when this fetch's subject was already completed.
            createFetchEmitter()
                    .andThen(Single.fromCallable { buildConfigFromRemote() })
                    .doOnError { markFetchComplete() }
                    .doOnSuccess { storeConfig(it) }
                    .doOnDispose { if (!currentFetch.hasComplete()) markFetchComplete() }
        }
    }

    /**
     * Ends a fetch without a result. It applies the same flag and subject reset as storeConfig but
     * leaves the cache and remoteConfigReady as they were, so released waiters reread whatever the
     * cache held before.
     */
    private fun markFetchComplete() {
        fetching.set(false)
        fetchCompletable.onComplete()
    }

    /**
     * Wraps the Task from fetchAndActivate in a Completable. The Boolean the task yields is
     * ignored, so the Completable completes both when new values were activated and when nothing
     * changed. Listeners added without an executor run on the main thread, so the
     * buildConfigFromRemote step chained after this Completable runs there too. No cancellation is
     * registered, so disposing the subscription does not stop the Firebase task.
     */
    private fun createFetchEmitter(): Completable = Completable.create { emitter ->
        remoteConfig.fetchAndActivate()
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { emitter.onError(it) }
    }

    /**
     * Runs after fetchAndActivate has finished, so every getter reads the freshly activated
     * values; read before activation, they would return the previously active ones. Each plain
     * getter returns what Firebase gives for its key. When the key has no value, Firebase falls
     * back to in-app defaults and then to its static defaults, 0 for longs and false for booleans.
     * An exception from any getter fails the Single and takes the doOnError path.
     */
    private fun buildConfigFromRemote(): RemoteConfig {
        val ima3TimeoutInMillis = getIma3TimeoutInMillis(remoteConfig)
        val fbVideoLoadingTimeoutInMillis = getFbVideoLoadingTimeoutInMillis(remoteConfig)
        val packageVerificationIntervalInMillis = getPackageVerificationIntervalInMillis(remoteConfig)
        val packageVerificationMaxRetries = getPackageVerificationMaxRetries(remoteConfig)
        val ratingSurveyEnabled = isRatingSurveyEnabled(remoteConfig)
        val midrollVideoEnabled = isMidrollVideoEnabled(remoteConfig)
        val midrollVideoForPremiumUserEnabled = isMidrollVideoForPremiumUserEnabled(remoteConfig)
        val midrollVideoAverageLoadingTimeInMillis = getMidrollVideoAverageLoadingTimeInMillis(remoteConfig)
        val qoeStatisticsEnabled = isQoeStatisticsEnabled(remoteConfig)
        val qoeUserSessionId = getQoeUserSessionId(remoteConfig)
        val qoeUserSessionValue = getQoeUserSessionValue(remoteConfig)
        val prerollBlockDurationInSeconds = getPrerollBlockDurationInSeconds(remoteConfig)
        val freemiumPrerollBlockDurationInSeconds = getFreemiumPrerollBlockDurationInSeconds(remoteConfig)
        val freemiumPrerollBlockDurationEnabled = isFreemiumPrerollBlockDurationEnabled(remoteConfig)
        val streamBannerUrl = getUrlForBannerImageVisibleWhenStreamIsPlaying(remoteConfig)
        val streamBannerUrlFullscreen = getUrlForBannerImageVisibleWhenStreamIsPlayingFullscreen(remoteConfig)
        val streamBannerUrlForTablet = getUrlForBannerImageVisibleWhenStreamIsPlayingForTablet(remoteConfig)
        val streamBannerUrlForTabletFullscreen = getUrlForBannerImageVisibleWhenStreamIsPlayingForTabletFullscreen(remoteConfig)
        val streamBannerUrlForTv = getUrlForBannerImageVisibleWhenStreamIsPlayingForTv(remoteConfig)
        val prerollBannerUrl = getUrlForBannerImageVisibleWhenPrerollIsPlaying(remoteConfig)
        val prerollBannerUrlFullscreen = getUrlForBannerImageVisibleWhenPrerollIsPlayingFullscreen(remoteConfig)
        val prerollBannerUrlForTablet = getUrlForBannerImageVisibleWhenPrerollIsPlayingForTablet(remoteConfig)
        val prerollBannerUrlForTabletFullscreen = getUrlForBannerImageVisibleWhenPrerollIsPlayingForTabletFullscreen(remoteConfig)
        val prerollBannerUrlForTv = getUrlForBannerImageVisibleWhenPrerollIsPlayingForTv(remoteConfig)
        val buyPremiumPopupImageUrl = getUrlForBuyPremiumPopupImageWhenUserSwitchesChannel(remoteConfig)
        val prerollRekidForFreemiumUser = getPrerollRekidForFreemiumUser(remoteConfig)
        val prerollRekidForGuestUser = getPrerollRekidForGuestUser(remoteConfig)
        val tryAndBuyBannerEnabled = isTryAndBuyBannerEnabled(remoteConfig)
        val tryAndBuyBanner = getTryAndBuyBanner(remoteConfig)
        val tryAndBuyBannerLand = getTryAndBuyBannerLand(remoteConfig)
        val registerBannerEnabled = isRegisterBannerEnabled(remoteConfig)
        val registerBanner = getRegisterBanner(remoteConfig)
        val registerBannerLand = getRegisterBannerLand(remoteConfig)
        val registerTryAndBuyBannerEnabled = isRegisterTryAndBuyBannerEnabled(remoteConfig)
        val registerTryAndBuyBanner = getRegisterTryAndBuyBanner(remoteConfig)
        val registerTryAndBuyBannerLand = getRegisterTryAndBuyBannerLand(remoteConfig)
        val turnOffAdsBannerEnabled = isTurnOffAdsBannerEnabled(remoteConfig)
        val turnOffAdsBanner = getTurnOffAdsBanner(remoteConfig)
        val turnOffAdsBannerLand = getTurnOffAdsBannerLand(remoteConfig)
        val tryModeEnabled = isTryModeEnabled(remoteConfig)
        val switchRestriction = getSwitchRestriction(remoteConfig)
        val muxEnabled = isMuxEnabled(remoteConfig)
        val watchRestriction = getWatchRestriction(remoteConfig)
        val smartlookRecordedDevicesModelsAtv = getSmartlookRecordedDevicesModelsAtv(remoteConfig)
        val smartlookEnabled = isSmartlookEnabled(remoteConfig)
        val updateInfo = getUpdateInfo(remoteConfig)
        val zalriNiaPromoTimeWindow = getZalriNiaPromoTimeWindow(remoteConfig)
        val rennoRoUrl = getRennoRoUrl(remoteConfig)
        val rennoRoDescription = getRennoRoDescription(remoteConfig)
        val rakutenDeviceNameHd = getRakutenDeviceNameHd(remoteConfig)
        val rakutenDeviceNameSd = getRakutenDeviceNameSd(remoteConfig)
        val rakutenSupportedDevices = getRakutenSupportedDevices(remoteConfig)
        val sentryDsn = getSentryDsn(remoteConfig)
        val sentryIgnoredExceptions = getSentryIgnoredExceptions(remoteConfig)
        // Arguments are positional, so their order must follow RemoteConfig's constructor
        // parameter by parameter, not the order of the reads above. Many neighbours share a type
        // (String URLs, Booleans, RemoteBanner), so a misplaced argument still compiles and
        // silently swaps two values.
        return RemoteConfig(
                ima3TimeoutInMillis,
                fbVideoLoadingTimeoutInMillis,
                packageVerificationIntervalInMillis,
                packageVerificationMaxRetries,
                ratingSurveyEnabled,
                midrollVideoEnabled,
                midrollVideoForPremiumUserEnabled,
                midrollVideoAverageLoadingTimeInMillis,
                qoeUserSessionValue,
                qoeUserSessionId,
                prerollBlockDurationInSeconds,
                freemiumPrerollBlockDurationInSeconds,
                freemiumPrerollBlockDurationEnabled,
                streamBannerUrl,
                streamBannerUrlFullscreen,
                streamBannerUrlForTablet,
                streamBannerUrlForTabletFullscreen,
                streamBannerUrlForTv,
                prerollBannerUrl,
                prerollBannerUrlFullscreen,
                prerollBannerUrlForTablet,
                prerollBannerUrlForTabletFullscreen,
                prerollBannerUrlForTv,
                buyPremiumPopupImageUrl,
                prerollRekidForFreemiumUser,
                prerollRekidForGuestUser,
                qoeStatisticsEnabled,
                tryAndBuyBannerEnabled,
                tryAndBuyBanner,
                tryAndBuyBannerLand,
                registerBannerEnabled,
                registerBanner,
                registerBannerLand,
                registerTryAndBuyBannerEnabled,
                registerTryAndBuyBanner,
                registerTryAndBuyBannerLand,
                turnOffAdsBannerEnabled,
                turnOffAdsBanner,
                turnOffAdsBannerLand,
                tryModeEnabled,
                switchRestriction,
                muxEnabled,
                watchRestriction,
                smartlookRecordedDevicesModelsAtv,
                smartlookEnabled,
                updateInfo,
                zalriNiaPromoTimeWindow,
                rennoRoUrl,
                rennoRoDescription,
                rakutenDeviceNameHd,
                rakutenDeviceNameSd,
                rakutenSupportedDevices,
                sentryDsn,
                sentryIgnoredExceptions)
    }

    //endregion

    private fun getRennoRoUrl(config: FirebaseRemoteConfig): String = config.getString(CHAT_QR_URL_CONFIG_KEY)

    /**
     * Long.toInt keeps only the low 32 bits, so out-of-range values wrap: 4294967297 becomes 1 and
     * 2147483648 becomes -2147483648.
     */
    private fun getPrerollRekidForGuestUser(config: FirebaseRemoteConfig): Int {
        return config.getLong(PREROLL_REKID_FOR_GUEST_USER_CONFIG_KEY).toInt()
    }


    /**
     * Same 32-bit narrowing as the guest variant above.
     */
    private fun getPrerollRekidForFreemiumUser(config: FirebaseRemoteConfig): Int {
        return config.getLong(PREROLL_REKID_FOR_FREEMIUM_USER_CONFIG_KEY).toInt()
    }


    /**
     * Returned as a Long with no range check, so a zero or negative timeout reaches RemoteConfig
     * unchanged.
     */
    private fun getFbVideoLoadingTimeoutInMillis(config: FirebaseRemoteConfig): Long {
        return config.getLong(FB_VIDEO_LOADING_TIMEOUT_IN_MILLIS_CONFIG_KEY)
    }


    private fun getIma3TimeoutInMillis(config: FirebaseRemoteConfig): Long {
        return config.getLong(IMA3_TIMEOUT_IN_MILLIS_CONFIG_KEY)
    }


    private fun getMidrollVideoAverageLoadingTimeInMillis(config: FirebaseRemoteConfig): Long {
        return config.getLong(MIDROLL_VIDEO_AVERAGE_LOADING_TIME_IN_MILLIS_CONFIG_KEY)
    }


    private fun isMidrollVideoEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(MIDROLL_VIDEO_ENABLED_CONFIG_KEY)
    }


    private fun isMidrollVideoForPremiumUserEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(MIDROLL_VIDEO_FOR_PREMIUM_USER_ENABLED_CONFIG_KEY)
    }


    /**
     * The interval is kept in milliseconds as a Long; unlike the retry count below, it is not
     * narrowed to Int.
     */
    private fun getPackageVerificationIntervalInMillis(config: FirebaseRemoteConfig): Long {
        return config.getLong(PACKAGE_VERIFICATION_INTERVAL_IN_MILLIS_CONFIG_KEY)
    }


    /**
     * Narrowed to Int like the rekid values, so a value above 2147483647 wraps to a negative
     * count.
     */
    private fun getPackageVerificationMaxRetries(config: FirebaseRemoteConfig): Int {
        return config.getLong(PACKAGE_VERIFICATION_MAX_RETRIES_CONFIG_KEY).toInt()
    }


    /**
     * This duration stays a Long, while the freemium duration below is narrowed to Int, so the two
     * are not interchangeable in RemoteConfig.
     */
    private fun getPrerollBlockDurationInSeconds(config: FirebaseRemoteConfig): Long {
        return config.getLong(PREROLL_BLOCK_DURATION_IN_SECONDS_CONFIG_KEY)
    }

    private fun getFreemiumPrerollBlockDurationInSeconds(config: FirebaseRemoteConfig): Int {
        return config.getLong(FREEMIUM_PREROLL_BLOCK_DURATION_IN_SECONDS_CONFIG_KEY).toInt()
    }


    private fun getRennoRoDescription(config: FirebaseRemoteConfig): String {
        return config.getString(CHAT_QR_DESCRIPTION_CONFIG_KEY)
    }

    private fun isFreemiumPrerollBlockDurationEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(FREEMIUM_PREROLL_BLOCK_DURATION_ENABLED_CONFIG_KEY)
    }

    private fun isRatingSurveyEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(RATING_SURVEY_ENABLED_CONFIG_KEY)
    }

    private fun isQoeStatisticsEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(QOE_STATISTICS_ENABLED_CONFIG_KEY)
    }


    private fun getQoeUserSessionId(config: FirebaseRemoteConfig): String {
        return config.getString(QOE_USER_SESSION_ID)
    }

    private fun getQoeUserSessionValue(config: FirebaseRemoteConfig): String {
        return config.getString(QOE_USER_SESSION_VALUE)
    }

    private fun isTryAndBuyBannerEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(TRY_AND_BUY_BANNER_ENABLED_CONFIG_KEY)
    }

    private fun isTurnOffAdsBannerEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(TURN_OFF_ADS_BANNER_ENABLED_CONFIG_KEY)
    }

    private fun isRegisterBannerEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(REGISTER_BANNER_ENABLED_CONFIG_KEY)
    }

    private fun isRegisterTryAndBuyBannerEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(REGISTER_TRY_AND_BUY_BANNER_ENABLED_CONFIG_KEY)
    }

    /**
     * Decoded as a nullable type, so a literal JSON null and any exception thrown while decoding
     * both end in ZalriNiaPromoTimeWindow(). Nothing is logged or rethrown, so a malformed value
     * shows up only as the default object. The same decode-or-default shape repeats in every
     * JSON-valued getter below.
     */
    private fun getZalriNiaPromoTimeWindow(config: FirebaseRemoteConfig): ZalriNiaPromoTimeWindow {
        return config.getString(LITE_PACKAGE_PROMO_TIME_WINDOW_KEY)
                .let { try { json.decodeFromString<ZalriNiaPromoTimeWindow?>(it) } catch (e: Exception) { null } }
                ?: ZalriNiaPromoTimeWindow()
    }


    /**
     * Parsed with RemoteBanner's serializer, whatever concrete class the fallback is. Only when
     * decoding yields nothing is a new TryAndBuy() returned, and that class must be a RemoteBanner
     * subtype for this to compile.
     */
    private fun getTryAndBuyBanner(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(TRY_AND_BUY_BANNER_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: TryAndBuy()
    }

    /**
     * Each banner key has its own fallback class, here TurnOffAds(), so a broken value for one
     * banner leaves the others unaffected.
     */
    private fun getTurnOffAdsBanner(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(TURN_OFF_ADS_BANNER_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: TurnOffAds()
    }

    private fun getRegisterBanner(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(REGISTER_BANNER_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: Register()
    }

    private fun getRegisterTryAndBuyBanner(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(REGISTER_TRY_AND_BUY_BANNER_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: RegisterTryAndBuy()
    }

    /**
     * Land variants read their own keys and have their own fallback classes, so a Land banner and
     * its non-Land counterpart never share a value unless both keys hold the same JSON.
     */
    private fun getTryAndBuyBannerLand(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(TRY_AND_BUY_BANNER_LAND_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: TryAndBuyLand()
    }

    private fun getTurnOffAdsBannerLand(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(TURN_OFF_ADS_BANNER_LAND_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: TurnOffAdsLand()
    }

    private fun getRegisterBannerLand(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(REGISTER_BANNER_LAND_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: RegisterLand()
    }

    private fun getRegisterTryAndBuyBannerLand(config: FirebaseRemoteConfig): RemoteBanner {
        return config.getString(REGISTER_TRY_AND_BUY_BANNER_LAND_CONFIG_KEY)
                .let { try { json.decodeFromString<RemoteBanner?>(it) } catch (e: Exception) { null } }
                ?: RegisterTryAndBuyLand()
    }


    private fun isTryModeEnabled(config: FirebaseRemoteConfig): Boolean =
            config.getBoolean(TRY_MODE_ENABLED_CONFIG_KEY)

    private fun isMuxEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(MUX_ENABLED_CONFIG_KEY)
    }


    /**
     * With the injected Json, a field that WatchRestriction does not declare may make decoding
     * fail, in which case WatchRestriction() with its constructor defaults is returned instead.
     */
    private fun getWatchRestriction(config: FirebaseRemoteConfig): WatchRestriction {
        return config.getString(WATCH_RESTRICTION_CONFIG_KEY)
                .let { try { json.decodeFromString<WatchRestriction?>(it) } catch (e: Exception) { null } }
                ?: WatchRestriction()
    }


    /**
     * Expects a JSON array of strings: an array of two quoted strings gives a two-element list,
     * while a JSON object or any other non-array value fails to decode and yields an empty list.
     */
    private fun getSmartlookRecordedDevicesModelsAtv(config: FirebaseRemoteConfig): List<String> {
        return config.getString(SMARTLOOK_RECORDED_DEVICES_MODELS_ATV)
                .let { try { json.decodeFromString<List<String>?>(it) } catch (e: Exception) { null } }
                ?: emptyList()
    }


    private fun isSmartlookEnabled(config: FirebaseRemoteConfig): Boolean {
        return config.getBoolean(SMARTLOOK_ENABLED)
    }


    private fun getSentryDsn(config: FirebaseRemoteConfig): String {
        return config.getString(SENTRY_DSN)
    }

    /**
     * Decoded into a Set, so repeated entries collapse: an array holding the same string twice
     * plus one other string gives a set of two. A JSON object or any other non-array value yields
     * an empty set.
     */
    private fun getSentryIgnoredExceptions(config: FirebaseRemoteConfig): Set<String> {
        return config.getString(SENTRY_IGNORED_EXCEPTIONS)
                .let { try { json.decodeFromString<Set<String>?>(it) } catch (e: Exception) { null } }
                ?: emptySet()
    }

    /**
     * URL values are passed through exactly as stored in Firebase, with no validation or trimming;
     * the same holds for every URL getter below.
     */
    private fun getUrlForBannerImageVisibleWhenPrerollIsPlaying(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING)
    }

    private fun getUrlForBannerImageVisibleWhenStreamIsPlaying(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING)
    }

    private fun getUrlForBannerImageVisibleWhenStreamIsPlayingForTablet(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET)
    }

    private fun getUrlForBannerImageVisibleWhenPrerollIsPlayingForTablet(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET)
    }

    private fun getUrlForBannerImageVisibleWhenStreamIsPlayingForTv(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TV)
    }

    private fun getUrlForBannerImageVisibleWhenPrerollIsPlayingForTv(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TV)
    }

    private fun getUrlForBuyPremiumPopupImageWhenUserSwitchesChannel(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BUY_PREMIUM_POPUP_WHEN_SWITCHES_CHANNEL)
    }

    private fun getUrlForBannerImageVisibleWhenStreamIsPlayingFullscreen(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FULLSCREEN)
    }

    private fun getUrlForBannerImageVisibleWhenStreamIsPlayingForTabletFullscreen(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET_FULLSCREEN)
    }

    private fun getUrlForBannerImageVisibleWhenPrerollIsPlayingFullscreen(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FULLSCREEN)
    }

    private fun getUrlForBannerImageVisibleWhenPrerollIsPlayingForTabletFullscreen(config: FirebaseRemoteConfig): String {
        return config.getString(URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET_FULLSCREEN)
    }

    /**
     * Same decode-or-default pattern, written as an expression body; a failure yields
     * SwitchRestriction() with its constructor defaults.
     */
    private fun getSwitchRestriction(config: FirebaseRemoteConfig): SwitchRestriction =
            config.getString(SWITCH_RESTRICTION_CONFIG_KEY)
                    .let { try { json.decodeFromString<SwitchRestriction?>(it) } catch (e: Exception) { null } }
                    ?: SwitchRestriction()

    /**
     * The value must be a JSON array. A single UpdateInfo object written without brackets fails to
     * decode and yields an empty list, as does an array in which any element fails to decode.
     */
    private fun getUpdateInfo(config: FirebaseRemoteConfig): List<UpdateInfo> {
        return config.getString(UPDATE_INFO_CONFIG_KEY)
                .let { try { json.decodeFromString<List<UpdateInfo>?>(it) } catch (e: Exception) { null } }
                ?: emptyList()
    }

    /**
     * Same array rule as getUpdateInfo: one element that fails to decode discards the whole list,
     * not just that entry.
     */
    private fun getRakutenSupportedDevices(config: FirebaseRemoteConfig): List<SupportedDevice> {
        return config.getString(RAKUTEN_SUPPORTED_DEVICES).let {
            try { json.decodeFromString<List<SupportedDevice>?>(it) } catch (e: Exception) { null }
        } ?: emptyList()
    }

    private fun getRakutenDeviceNameSd(config: FirebaseRemoteConfig): String {
        return config.getString(RAKUTEN_DEVICE_NAME_SD)
    }

    private fun getRakutenDeviceNameHd(config: FirebaseRemoteConfig): String {
        return config.getString(RAKUTEN_DEVICE_NAME_HD)
    }

    /**
     * These are Firebase parameter names, which the getters match exactly and case-sensitively.
     * Several constant names differ from the strings they hold; for example,
     * CHAT_QR_URL_CONFIG_KEY holds rennoRoUrl and LITE_PACKAGE_PROMO_TIME_WINDOW_KEY holds
     * zalriNiaPromoTimeWindow. Search by the string when tracing a parameter to the console.
     * Changing a string makes the getter read a different parameter without any compile error.
     */
    private companion object {
        private const val CHAT_QR_DESCRIPTION_CONFIG_KEY = "rennoRoDescription"
        private const val CHAT_QR_URL_CONFIG_KEY = "rennoRoUrl"
        private const val FB_VIDEO_LOADING_TIMEOUT_IN_MILLIS_CONFIG_KEY = "fbVideoLoadingTimeoutInMillis"
        private const val FREEMIUM_PREROLL_BLOCK_DURATION_ENABLED_CONFIG_KEY = "freemiumPrerollBlockDurationEnabled"
        private const val FREEMIUM_PREROLL_BLOCK_DURATION_IN_SECONDS_CONFIG_KEY = "freemiumPrerollBlockDurationInSeconds"
        private const val IMA3_TIMEOUT_IN_MILLIS_CONFIG_KEY = "ima3TimeoutInMillis"
        private const val LITE_PACKAGE_PROMO_TIME_WINDOW_KEY = "zalriNiaPromoTimeWindow"
        private const val MIDROLL_VIDEO_AVERAGE_LOADING_TIME_IN_MILLIS_CONFIG_KEY = "midrollVideoAverageLoadingTimeInMillis"
        private const val MIDROLL_VIDEO_ENABLED_CONFIG_KEY = "midrollVideoEnabled"
        private const val MUX_ENABLED_CONFIG_KEY = "muxEnabled"
        private const val MIDROLL_VIDEO_FOR_PREMIUM_USER_ENABLED_CONFIG_KEY = "midrollVideoForPremiumUserEnabled"
        private const val PACKAGE_VERIFICATION_INTERVAL_IN_MILLIS_CONFIG_KEY = "packageVerificationIntervalInMillis"
        private const val PACKAGE_VERIFICATION_MAX_RETRIES_CONFIG_KEY = "packageVerificationMaxRetries"
        private const val PREROLL_BLOCK_DURATION_IN_SECONDS_CONFIG_KEY = "prerollBlockDurationInSeconds"
        private const val PREROLL_REKID_FOR_FREEMIUM_USER_CONFIG_KEY = "prerollRekidForFreemiumUser"
        private const val PREROLL_REKID_FOR_GUEST_USER_CONFIG_KEY = "prerollRekidForGuestUser"
        private const val QOE_STATISTICS_ENABLED_CONFIG_KEY = "qoeStatisticsEnabled"
        private const val QOE_USER_SESSION_VALUE = "qoeUserSessionValue"
        private const val QOE_USER_SESSION_ID = "qoeUserSessionId"
        private const val RATING_SURVEY_ENABLED_CONFIG_KEY = "ratingSurveyEnabled"
        private const val TRY_AND_BUY_BANNER_CONFIG_KEY = "tryAndBuyBanner"
        private const val TRY_AND_BUY_BANNER_ENABLED_CONFIG_KEY = "tryAndBuyBannerEnabled"
        private const val TRY_AND_BUY_BANNER_LAND_CONFIG_KEY = "tryAndBuyBannerLand"
        private const val TRY_MODE_ENABLED_CONFIG_KEY = "tryModeEnabled"
        private const val SENTRY_DSN = "sentryDsn"
        private const val SMARTLOOK_RECORDED_DEVICES_MODELS_ATV = "smartlookRecordedDevicesModelsAtv"
        private const val SMARTLOOK_ENABLED = "smartlookEnabled"
        private const val SWITCH_RESTRICTION_CONFIG_KEY = "switchRestriction"
        private const val UPDATE_INFO_CONFIG_KEY = "updateInfo"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING = "urlForBannerImageVisibleWhenPrerollIsPlaying"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET = "urlForBannerImageVisibleWhenPrerollIsPlayingForTablet"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FULLSCREEN = "urlForBannerImageVisibleWhenPrerollIsPlayingFullscreen"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TABLET_FULLSCREEN = "urlForBannerImageVisibleWhenPrerollIsPlayingForTabletFullscreen"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_PREROLL_IS_PLAYING_FOR_TV = "urlForBannerImageVisibleWhenPrerollIsPlayingForTv"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING = "urlForBannerImageVisibleWhenStreamIsPlaying"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET = "urlForBannerImageVisibleWhenStreamIsPlayingForTablet"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TABLET_FULLSCREEN = "urlForBannerImageVisibleWhenStreamIsPlayingForTabletFullscreen"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FOR_TV = "urlForBannerImageVisibleWhenStreamIsPlayingForTv"
        private const val URL_FOR_BANNER_IMAGE_VISIBLE_WHEN_STREAM_IS_PLAYING_FULLSCREEN = "urlForBannerImageVisibleWhenStreamIsPlayingFullscreen"
        private const val URL_FOR_BUY_PREMIUM_POPUP_WHEN_SWITCHES_CHANNEL = "urlForBuyPremiumPopupImageWhenUserSwitchesChannel"
        private const val WATCH_RESTRICTION_CONFIG_KEY = "watchRestriction"
        private const val TURN_OFF_ADS_BANNER_CONFIG_KEY = "turnOffAdsBanner"
        private const val TURN_OFF_ADS_BANNER_ENABLED_CONFIG_KEY = "turnOffAdsBannerEnabled"
        private const val TURN_OFF_ADS_BANNER_LAND_CONFIG_KEY = "turnOffAdsBannerLand"
        private const val REGISTER_BANNER_CONFIG_KEY = "registerBanner"
        private const val REGISTER_BANNER_ENABLED_CONFIG_KEY = "registerBannerEnabled"
        private const val REGISTER_BANNER_LAND_CONFIG_KEY = "registerBannerLand"
        private const val REGISTER_TRY_AND_BUY_BANNER_CONFIG_KEY = "registerTryAndBuyBanner"
        private const val REGISTER_TRY_AND_BUY_BANNER_ENABLED_CONFIG_KEY = "registerTryAndBuyBannerEnabled"
        private const val REGISTER_TRY_AND_BUY_BANNER_LAND_CONFIG_KEY = "registerTryAndBuyBannerLand"
        private const val SENTRY_IGNORED_EXCEPTIONS = "sentryIgnoredExceptions"
        private const val RAKUTEN_SUPPORTED_DEVICES = "rakutenSupportedDevices"
        private const val RAKUTEN_DEVICE_NAME_HD = "rakutenDeviceNameHd"
        private const val RAKUTEN_DEVICE_NAME_SD = "rakutenDeviceNameSd"
    }
}
