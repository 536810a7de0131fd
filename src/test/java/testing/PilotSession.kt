/*
 * Builds one OkHttp client on the app's cookie jar and, from the app's Retrofit modules, the API
 * Retrofits on it. With these it signs in, reads the user, or keeps the sign-in in the app's
 * database and cookie store. Each blocking call here (await, idleUntil) waits on the test thread
 * while it runs Robolectric's main looper, so answers delivered there can arrive. The server is
 * started as the object is made, before the client exists.
 */
package testing

import android.content.Context
import android.os.Looper
import app.core.PlatformDetector
import bundle.LoginBundle
import io.reactivex.Observable
import okhttp3.OkHttpClient
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Shadows.shadowOf
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import stubs.server.StandInServer

/**
 * The pilot and VOD APIs as the app reaches them (its Retrofit factories and cookie jar) on the
 * stand-in server, with the app's sign-in and user details.
 */
class PilotSession(private val context: Context) {

    /**
     * Kotlin runs init blocks and property initializers in the order they are written, so this
     * runs before the client and Retrofits below are made.
     */
    init {
        StandInServer.start()
    }

    /**
     * The cookie jar keeps what the sign-in sets, which user() then sends on the same client and
     * keepSignedIn reads back.
     */
    val client = OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()

    val nginx = NetworkRetrofitModule().providesNginxRetrofitPrimary(client)

    val vod = NetworkRetrofitModule().provideRetrofitQuinary(client)

    private val users = RetrofitUserRepository(
        nginx,
        UserModelToUserMapper(
            UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(),
            EntitledAcquisitionModelToEntitledAcquisitionMapper()
        )
    )

    /**
     * Blocks until the first user or error arrives; await rethrows an error.
     */
    fun signIn(login: String, password: String) =
        users.first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(LoginBundle(login, password))).await()

    fun user() = users.first(UserDetailsRetrofitSpecification()).await()

    /** Signs in and keeps the user as the app does: in the app's database, the sign-in's cookie in the app's cookie store. */
    fun keepSignedIn(login: String, password: String) {
        // DBFlow has to be set up before the repository below writes the user.
        FlowManager.init(FlowConfig.Builder(context).build())
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ).update(signIn(login, password)).blockingAwait()
        // Throws if the qualano.server system property is unset; the cookies are looked up for
        // that URL.
        val server = System.getProperty("qualano.server")!!.toHttpUrl()
        // Copies each cookie's name, value, host-only domain and path into the jar the provider
        // hands out, with an expiry that never comes; no other attribute is carried over.
        CookieJarModule().provideCookieJar(context).saveFromResponse(server, client.cookieJar.loadForRequest(server).map {
            Cookie.Builder().name(it.name).value(it.value).hostOnlyDomain(it.domain).path(it.path).expiresAt(Long.MAX_VALUE).build()
        })
    }
}

/** Runs the main looper, its clock moving, until the condition holds or a minute has passed (a loaded machine is slow). */
fun idleUntil(condition: () -> Boolean) {
    // The deadline is a wall-clock minute, not looper time; the looper's clock can move much
    // further in that while.
    val deadline = System.currentTimeMillis() + 60000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("not met in a minute")
        // Each round moves Robolectric's clock 100 ms and runs what has come due, so a task
        // delayed 2 s runs after about 20 rounds; the short sleep gives other threads, such as the
        // network's, time to work.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** Awaits the first item or error on the test thread while the main looper runs. */
fun <T : Any> Observable<T>.await(): T = awaitResult().getOrThrow()

fun <T : Any> Observable<T>.awaitResult(): Result<T> {
    val observer = test()
    // Stops at the first value, error or completion.
    while (observer.valueCount() == 0 && observer.errorCount() == 0 && observer.completions() == 0L) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // An error wins over a value; a completion with no value makes first() throw
    // NoSuchElementException.
    return observer.errors().firstOrNull()?.let { Result.failure(it) } ?: Result.success(observer.values().first())
}
