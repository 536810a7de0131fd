/*
 * Holds process-wide player dependencies that init builds from the Application and hands out
 * through getters. Each getter throws PlayerConfigNotInitializedException until init has run, so
 * init must be called first. userAgent and setAdConfig can be written directly, but a later init
 * replaces whatever setAdConfig stored. Passing a CastConfig switches on Cast support and makes
 * init try to obtain the shared CastContext.
 */
package pl.wp.player

import advertising.AdvertisingIdProvider
import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import browser2.IntentUrlOpener
import browser2.UrlOpener
import cast.CastConfig
import com.google.android.gms.cast.framework.CastContext
import app.logging.AppLogger
import app.logging.LogSink
import pl.wp.player.exception.CastSdkInitFailureException
import pl.wp.player.exception.PlayerConfigNotInitializedException
import settings.DefaultQoeSettings
import settings.QoeSettings
import app.playback2.PlaybackToken

object PlayerConfig {

    var userAgent: String? = null

    private var storage: AdvertisingIdProvider? = null
    private var adConfig: UrlOpener? = null

    private var cookiesRepository: CookieStorage? = null

    private var qoeSettings: QoeSettings? = null

    private var cookieStore: PlaybackToken? = null

    var castConfig: CastConfig? = null
        private set

    var preferences: SharedPreferences? = null
        private set

    val isCastEnabled: Boolean
        get() = castConfig != null

    fun init(context: Application, castConfig: CastConfig? = null, logger: LogSink) {
        // Set first so that a failure logged by getCastContext later in init reaches the given
        // sink.
        AppLogger.logger = logger
        storage = AdvertisingIdProvider(context)
        // cookieStore must be created before the repository, which receives it through the
        // non-null assertion.
        cookieStore = PlaybackToken()
        cookiesRepository = DefaultCookiesRepository(context, cookieStore!!)
        adConfig = IntentUrlOpener(context)
        qoeSettings = DefaultQoeSettings(context)
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        PlayerConfig.castConfig = castConfig
        // The call's result is discarded, and isCastEnabled depends only on castConfig, so it
        // stays true even if obtaining the CastContext fails.
        if (castConfig != null) getCastContext(context)
    }

    /**
     * We are ok failing to initialise CastContext
     */
    private fun getCastContext(context: Application) = try {
        CastContext.getSharedInstance(context)
    } catch (e: Exception) {
        // Only Exception subclasses are caught here; they are logged and init carries on without
        // rethrowing.
        AppLogger.logError(CastSdkInitFailureException("CastContext", e))
    }

    fun getCookiesRepository(): CookieStorage = cookiesRepository
        ?: throw PlayerConfigNotInitializedException()

    fun getAdvertisingIdProvider(): AdvertisingIdProvider = storage
        ?: throw PlayerConfigNotInitializedException()

    fun getAdConfig() = adConfig
        ?: throw PlayerConfigNotInitializedException()

    fun setAdConfig(value: UrlOpener) {
        adConfig = value
    }

    fun getQoeSettings() = qoeSettings
        ?: throw PlayerConfigNotInitializedException()
}
