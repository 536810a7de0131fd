package testing

import app.logging.LogSink
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import pl.wp.player.PlayerConfig
import java.lang.reflect.Proxy

/**
 * Sets the screen up for a user signed in on the stand-in server who decided on the ads consents today, so the startup
 * dialogs open no consent page over it; the player's logs go nowhere.
 */
fun ActivityController<*>.setupSignedIn(login: String, password: String): PilotSession {
    val app = RuntimeEnvironment.getApplication()
    PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
    val pilot = PilotSession(app).apply { keepSignedIn(login, password) }
    dalvotia.SharedPreferencesAdsDecisionStore(pl.wp.qualano.superapp.SuperAppModule().providesSharedPreferences(app))
        .setDecisionTimestamp(System.currentTimeMillis()).blockingAwait()
    setup()
    return pilot
}
