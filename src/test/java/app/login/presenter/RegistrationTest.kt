/*
 * Runs RegisterInteractorImpl against StandInServer, using the app's Retrofit user repository and
 * a DBFlow repository for the device. The test then checks the stored user, a separate login and a
 * repeated registration. Every request shares one in-memory cookie list, so cookies set by any
 * response go out with every later request. DBFlow is started before each test and destroyed after
 * it. The local repository and the interactor are lazy, so they are first built inside a test,
 * after that start. The await helper turns an Observable into a Result by idling the main looper
 * until a value, error or end arrives.
 */
package app.login.presenter

import android.app.Application
import android.os.Looper
import app.core.DeviceTypeChecker
import app.core.PlatformDetector
import bundle.LoginBundle
import bundle.RegisterBundle
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Observable
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.cache.CacheUserRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.register.factory.RegisterRetrofitSpecificationFactory
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.exception.ApiException
import stubs.server.StandInServer

/**
 * Registration as the register screen's interactor makes it: the account is made on the stand-in
 * server, replaces the user kept on the device, and then signs in with the same e-mail and password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegistrationTest {

    /**
     * Started when the test instance is created, before any field that sends requests is used.
     */
    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()

    private val remote = RetrofitUserRepository(
        NetworkRetrofitModule().providesNginxRetrofitPrimary(OkHttpClient.Builder().cookieJar(object : CookieJar {
            private val jar = mutableListOf<Cookie>()
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar += cookies }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = jar
        }).build()),
        UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper())
    )

    /**
     * Lazy, so the factory is first called inside a test, after setUp has run FlowManager.init.
     */
    private val local by lazy {
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper())
        )
    }

    private val registration by lazy {
        // The mixed repository combines the shared CacheUserRepository object with the local and
        // remote repositories. emptySet gives no elements for that parameter.
        RegisterInteractorImpl(remote, MixedUserRepository(CacheUserRepository, local, remote), UserDetailsDBFlowSpecification(),
            RegisterRetrofitSpecificationFactory(PlatformDetector(context)), emptySet(), DeviceTypeChecker(context))
    }

    @Before
    fun setUp() = FlowManager.init(FlowConfig.Builder(context).build())

    @After
    fun tearDown() = FlowManager.destroy()

    /**
     * test() subscribes at once. The loop then idles the main looper and sleeps 5 ms between
     * checks, because the network call may finish on another thread and post its result to the
     * main looper.
     */
    private fun <T> Observable<T>.await(): Result<T> {
        val observer = test()
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && !observer.isTerminated) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Only the first error or the first value becomes the Result, and anything emitted later
        // is ignored.
        return observer.errors().firstOrNull()?.let { Result.failure(it) } ?: Result.success(observer.values().first())
    }

    @Test
    fun `a new account is made on the server, kept on the device and then signs in, the same e-mail twice is refused`() {
        val form = RegisterBundle("nowy@example.com", "haslo123", "haslo123", "captcha")
        // registerUser gives a Completable, so toSingleDefault(Unit) supplies a value that lets
        // await return on success. getOrThrow fails the test with the registration's error.
        registration.registerUser(form).toSingleDefault(Unit).toObservable().await().getOrThrow()

        // Reading the user back from DBFlow shows that registration stored it on the device.
        val kept = local.first(UserDetailsDBFlowSpecification()).await().getOrThrow()
        assertEquals("nowy@example.com", kept.login)
        // Signs in through the remote repository directly, with the form's credentials, and does
        // not go through the interactor.
        val signedIn = remote.first(LoginRetrofitSpecificationFactory(PlatformDetector(context)).create(form.toLoginBundle()))
            .await().getOrThrow()
        // Matching ids show the login reached the account that registration created.
        assertEquals(kept.id, signedIn.id)

        // exceptionOrNull is null if the second registration succeeds, and the cast below then
        // fails the test.
        val again = registration.registerUser(form).toSingleDefault(Unit).toObservable().await().exceptionOrNull()
        // The refusal is matched by the ApiException's error code, not by its message.
        assertEquals("3020", (again as ApiException).errorCode)
    }
}
