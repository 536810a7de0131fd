package testing

import app.logging.LogSink
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import pl.wp.player.PlayerConfig
import java.lang.reflect.Proxy

/**
 * Sets the screen up for a user signed in on the stand-in server who decided on the ads consents today, so the startup
 * dialogs open no consent page over it (or, [consentDecided] false, who decided nothing: the consent kit is set up as
 * QualanoApp does, for the page they open); the player's logs go nowhere.
 */
fun ActivityController<*>.setupSignedIn(login: String, password: String, consentDecided: Boolean = true): PilotSession {
    val app = RuntimeEnvironment.getApplication()
    PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
    val pilot = PilotSession(app).apply { keepSignedIn(login, password) }
    addFlacDecoder()
    if (consentDecided) dalvotia.SharedPreferencesAdsDecisionStore(pl.wp.qualano.superapp.SuperAppModule().providesSharedPreferences(app))
        .setDecisionTimestamp(System.currentTimeMillis()).blockingAwait()
    else consent.ConsentPage.configure(pl.wp.androidgdpr.ConsentPageConfig(), "https://cmp-mobile.example/mobile-cmp/consent.html")
    setup()
    return pilot
}
