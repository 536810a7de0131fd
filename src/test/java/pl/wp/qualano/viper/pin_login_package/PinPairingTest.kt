package pl.wp.qualano.viper.pin_login_package

import android.app.Application
import android.os.Looper
import app.core.PlatformDetector
import app.model.User
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.RetrofitLoginCodeGenerationRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.pin_login.PinLoginRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.RetrofitUserRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.EntitledAcquisitionModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserSubscriptionModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserVerificationModelToUserVerificationMapper
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginCodeRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory.LoginRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login_code_generation.LoginCodeGenerationRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.pin_login.PinLoginSpecificationFactory
import pl.wp.qualano.di.module.util.NetworkRetrofitModule
import pl.wp.qualano.exception.ApiException
import stubs.server.StandInServer

/**
 * A TV shows a code from the server; the signed-in phone sends it as the PIN; the TV's code login
 * then gets the phone's account. Phone and TV each keep their own session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinPairingTest {

    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()

    private fun device() = NetworkRetrofitModule().providesNginxRetrofitPrimary(
        OkHttpClient.Builder().cookieJar(object : CookieJar {
            private val jar = mutableListOf<Cookie>()
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar += cookies }
            override fun loadForRequest(url: HttpUrl): List<Cookie> = jar
        }).build()
    )

    private fun users(device: pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory) =
        RetrofitUserRepository(device, UserModelToUserMapper(UserSubscriptionModelToUserSubscriptionMapper(),
            UserVerificationModelToUserVerificationMapper(), EntitledAcquisitionModelToEntitledAcquisitionMapper()))

    private fun <T> Observable<T>.await(): Result<T> {
        val observer = test()
        while (observer.valueCount() == 0 && observer.errorCount() == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return observer.errors().firstOrNull()?.let { Result.failure(it) } ?: Result.success(observer.values().first())
    }

    private fun Completable.await() = toSingleDefault(Unit).toObservable().await()

    @Test
    fun `the phone's PIN authorises the TV's code, which then signs the TV in to the same account`() {
        val phone = device()
        val tv = device()
        val account: User = users(phone).first(LoginRetrofitSpecificationFactory(PlatformDetector(context))
            .create(LoginBundle("anna@example.com", "secret1"))).await().getOrThrow()
        val code = RetrofitLoginCodeGenerationRepository(tv).first(LoginCodeGenerationRetrofitSpecification()).await().getOrThrow()
        val pairing = PinLoginInteractorImpl(PinLoginRetrofitRepository(phone), PinLoginSpecificationFactory())

        val wrong = pairing.loginUsingPin("ZZZZZZ", "token").await().exceptionOrNull() as ApiException
        assertEquals("3085", wrong.errorCode)
        pairing.loginUsingPin(code.code, "token").await().getOrThrow()

        val tvAccount = users(tv).first(LoginCodeRetrofitSpecificationFactory(PlatformDetector(context)).create(code.code))
            .await().getOrThrow()
        assertEquals(account.id, tvAccount.id)
    }
}
