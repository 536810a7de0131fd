/*
 * Runs the TV onboarding activity and fragment with a hand-built component standing in for Hilt,
 * over a real DBFlow database. finishOnboarding stores a user, swaps the activity's and fragment's
 * component managers for one Component, clicks through the pages and reports which activity was
 * started. The Component builds the presenter over the same settings and user repositories the
 * test later reads. setUp makes io-scheduled work run synchronously and opens the database;
 * tearDown closes the database and resets RxJava's hooks.
 */
package pl.wp.qualano.viper.tv_onboarding

import java.time.Duration
import android.os.Looper
import android.view.View
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.model.User
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import onboarding.TvOnboardingActivityInjector
import onboarding.TvOnboardingFragmentInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.UserType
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
import pl.wp.qualano.viper.androidtv.welcome.WelcomeActivity
import pl.wp.qualano.viper.androidtv.welcome.WelcomeStarter
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityStarter
import testing.HiltFragmentApp
import testing.beforeAttach
import testing.componentManagerWith

/**
 * The TV onboarding screen as the activity and fragment components fill it: its pages show, and
 * finishing them marks the onboarding seen in the stored settings, then sends a guest to the TV
 * welcome and a signed-in user to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentApp::class, qualifiers = "television")
class TvOnboardingTest {

    /**
     * These repositories are shared by the injected interactor and the assertions, so both sides
     * read the same database.
     */
    private val settings = DBFlowSettingsRepository()
    private val users = DBFlowUserRepository_Factory.newInstance(
        UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
        UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
    )

    /**
     * One object serves as both the activity's and the fragment's injector: the activity receives
     * a logger with no sinks and a message logger that drops everything.
     */
    private inner class Component : TvOnboardingActivityInjector, TvOnboardingFragmentInjector {
        override fun inject(activity: TvOnboardingActivity) {
            activity.log = LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
        }

        // The presenter gets real DBFlow-backed interactor parts and a router that starts the main
        // or welcome screen.
        override fun inject(fragment: TvOnboardingFragment) {
            fragment.tvOnboardingPresenter = TvOnboardingPresenter(
                TvOnboardingInteractor(settings, SettingsDBFlowSpecification(), users, UserDetailsDBFlowSpecification()),
                TvOnboardingRouter(MainActivityStarter(), WelcomeStarter()),
            )
        }
    }

    @Before
    fun setUp() {
        // io work runs on the trampoline, so a settings write finishes on the calling thread
        // before the next step reads it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
        // reset clears the io handler set in setUp as well as any other RxJava plugin hook.
        RxJavaPlugins.reset()
    }

    /** Opens the onboarding for [user], finishes its pages and gives the screen it opened. */
    private fun finishOnboarding(user: User): String? {
        // The user is stored before the activity is built, so the interactor finds it when the
        // onboarding finishes.
        users.update(user).blockingAwait()
        val component = Component()
        val controller = Robolectric.buildActivity(TvOnboardingActivity::class.java)
        // The component manager is replaced before setup, so the injection in onCreate receives
        // the test Component.
        controller.get().generatedComponentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        // Gives every fragment the same Component through the testing hook; the cast means any
        // fragment other than TvOnboardingFragment would throw ClassCastException.
        controller.get().supportFragmentManager.beforeAttach { f -> (f as TvOnboardingFragment).componentManager = f.componentManagerWith(component) }
        val activity = controller.setup().get()
        // Advancing the looper clock two seconds lets delayed posts run, so the first page is on
        // screen before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val title = activity.findViewById<android.widget.TextView>(androidx.leanback.R.id.title)
        assertEquals(activity.getString(pl.qualano.R.string.onboarding_page_title_0), title.text.toString())
        // Nothing may be started while the pages are still showing.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The start button moves through the three pages, then finishes them.
        repeat(3) {
            activity.findViewById<View>(androidx.leanback.R.id.button_start).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // Gives null when no activity was started; the controller is then destroyed so a second
        // call opens a fresh activity.
        val next = shadowOf(activity).nextStartedActivity?.component?.className
        controller.pause().stop().destroy()
        return next
    }

    @Test
    fun finishingMarksOnboardingSeenAndOpensWelcomeForAGuestAndMainForASignedInUser() {
        // A fresh database starts with seenOnboardingVersionCode 0.
        assertEquals(0, settings.first(SettingsDBFlowSpecification()).blockingFirst().seenOnboardingVersionCode)

        assertEquals(WelcomeActivity::class.java.name, finishOnboarding(User(type = UserType.GUEST)))
        // Finishing replaces 0 with the exact version code the test expects.
        assertEquals(1723089852, settings.first(SettingsDBFlowSpecification()).blockingFirst().seenOnboardingVersionCode)

        // Clearing the users means the second run finds only the freemium user stored next.
        users.clear().blockingAwait()
        assertEquals(MainActivity::class.java.name, finishOnboarding(User(id = 7, login = "viewer", type = UserType.FREEMIUM)))
    }
}
