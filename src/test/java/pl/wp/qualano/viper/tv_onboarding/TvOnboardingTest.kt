package pl.wp.qualano.viper.tv_onboarding

import android.app.Application
import app.model.User
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import onboarding.TvOnboardingView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details.UserDetailsDBFlowSpecification
import tvonboarding.TvOnboardingRouting

/**
 * Finishing the TV onboarding marks it seen in the stored settings, then sends a guest to the TV
 * welcome and a signed-in user to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvOnboardingTest {

    private val settings = DBFlowSettingsRepository()
    private val users = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
    )

    private class Pages : TvOnboardingView {
        val completion = SingleSubject.create<Unit>()
        override fun getCompletionSubject() = completion
        override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> = Observable.never()
    }

    private class Screens : TvOnboardingRouting {
        val opened = mutableListOf<String>()
        override fun showMain() { opened += "main" }
        override fun showWelcome() { opened += "welcome" }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
        RxJavaPlugins.reset()
    }

    private fun finishOnboarding(user: User): List<String> {
        users.update(user).blockingAwait()
        val pages = Pages()
        val screens = Screens()
        val presenter = TvOnboardingPresenter(
            TvOnboardingInteractor(settings, SettingsDBFlowSpecification(), users, UserDetailsDBFlowSpecification()),
            screens,
        )
        presenter.attachView(pages)
        assertEquals(emptyList<String>(), screens.opened)
        pages.completion.onSuccess(Unit)
        presenter.detachView(false)
        return screens.opened
    }

    @Test
    fun finishingMarksOnboardingSeenAndOpensWelcomeForAGuestAndMainForASignedInUser() {
        assertEquals(0, settings.first(SettingsDBFlowSpecification()).blockingFirst().seenOnboardingVersionCode)

        assertEquals(listOf("welcome"), finishOnboarding(User(type = UserType.GUEST)))
        assertEquals(1723089852, settings.first(SettingsDBFlowSpecification()).blockingFirst().seenOnboardingVersionCode)

        users.clear().blockingAwait()
        assertEquals(listOf("main"), finishOnboarding(User(id = 7, login = "viewer", type = UserType.FREEMIUM)))
    }
}
