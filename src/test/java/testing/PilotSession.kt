package testing

import android.content.Context
import android.os.Looper
import app.core.PlatformDetector
import bundle.LoginBundle
import io.reactivex.Observable
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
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

    init {
        StandInServer.start()
    }

    private val client = OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()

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

    fun signIn(login: String, password: String) =
        users.first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(LoginBundle(login, password))).await()

    fun user() = users.first(UserDetailsRetrofitSpecification()).await()
}

/** Awaits the first item or error on the test thread while the main looper runs. */
fun <T : Any> Observable<T>.await(): T = awaitResult().getOrThrow()

fun <T : Any> Observable<T>.awaitResult(): Result<T> {
    val observer = test()
    while (observer.valueCount() == 0 && observer.errorCount() == 0 && observer.completions() == 0L) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return observer.errors().firstOrNull()?.let { Result.failure(it) } ?: Result.success(observer.values().first())
}
