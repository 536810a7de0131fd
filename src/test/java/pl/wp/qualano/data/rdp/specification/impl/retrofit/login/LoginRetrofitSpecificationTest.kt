/*
 * Both tests sign in first through login, and the calls after it rely on the session that the
 * cookie jar in the shared OkHttpClient keeps. login builds the login specification from its
 * factory, asks the repository for the first result and waits for it on the main looper. A wrong
 * password must come back as the app's ApiException. The channel list must come back with each
 * channel's access for the signed-in account.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login

import android.app.Application
import android.os.Looper
import app.core.PlatformDetector
import app.model.User
import bundle.LoginBundle
import io.reactivex.observers.TestObserver
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.exception.ApiException
import stubs.server.StandInServer

/**
 * Sign-in as LoginInteractor makes it: the login specification from its factory, through the remote
 * user repository on the Nginx Retrofit factory, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRetrofitSpecificationTest {

    /**
     * The server is started when the test instance is built, before any request is made.
     */
    private val server = StandInServer.start()

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The client's cookie jar comes from CookieJarModule, so cookies set by the login answer go
     * out with the requests after it.
     */
    private val nginx = NetworkRetrofitModule().providesNginxRetrofitPrimary(
        OkHttpClient.Builder().cookieJar(CookieJarModule().provideCookieJar(context)).build()
    )

    private val repository = RetrofitUserRepository(
        nginx,
        UserModelToUserMapper(
            UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(),
            EntitledAcquisitionModelToEntitledAcquisitionMapper()
        )
    )

    private fun login(email: String, password: String) = repository
        .first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(LoginBundle(email, password)))
        .test().awaitMainThread()

    /**
     * The loop runs until a value or an error has arrived. Each turn idles the main looper so work
     * posted there can run, then sleeps 5 ms so network threads can progress.
     */
    private fun <T : Any> TestObserver<T>.awaitMainThread() = apply {
        while (valueCount() == 0 && errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun `a known account signs in and keeps its session, a wrong password gives the app's error`() {
        // single() fails the test unless the login gives exactly one user.
        val user = login("anna@example.com", "secret1").assertNoErrors().values().single()
        assertEquals("anna@example.com", user.login)
        assertEquals(UserType.PREMIUM, user.type)
        // User details are asked for with no credentials, only the session kept from the login,
        // and the same id comes back.
        val details = repository.first(UserDetailsRetrofitSpecification()).test().awaitMainThread()
        assertEquals(user.id, details.values().single().id)

        // The failed login is turned into an ApiException carrying the server's error code.
        val error = login("anna@example.com", "wrong").errors().single() as ApiException
        assertEquals("3010", error.errorCode)
        // The message shown to the user is the app's R.string.error_100.
        assertEquals(context.getString(R.string.error_100), error.getUserMessage(context))
    }

    @Test
    fun `the channel list comes through the channel repository with the account's access to each channel`() {
        login("anna@example.com", "secret1").assertNoErrors()
        // This repository uses the same Retrofit instance, so the request carries the session
        // cookies from the login above.
        val channels = RetrofitChannelRepository(nginx).query(AllChannelsAscendingPositionRetrofitSpecification())
            .test().awaitMainThread().assertNoErrors().values().single()
        // The channels come in ascending position, each slug paired with the access this account
        // has to it.
        assertEquals(
            listOf("one-tv" to AccessStatus.FREE, "news-24" to AccessStatus.SUBSCRIBED, "sport-plus" to AccessStatus.UNSUBSCRIBED),
            channels.map { it.slug to it.accessStatus }
        )
    }
}
