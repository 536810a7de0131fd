/*
 * Builds WelcomeActivity with a hand-made component in place of the Hilt-generated one, so that
 * the activity and its WelcomeFragment are injected by Component. The fragment's presenter reads
 * its channel packages from a fixed query. The activity's component manager is replaced before
 * setup, and each WelcomeFragment's just before it attaches. After two seconds of looper time the
 * test checks the guidance text and the actions, then clicks the second action and checks both the
 * activity started and that the welcome finishes.
 */
package pl.wp.qualano.viper.androidtv.welcome

import android.os.Looper
import app.tvlogin.TvLoginNavigator
import dagger.hilt.android.internal.managers.ActivityComponentManager
import eldalia.EldaLiaQuery
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.ChannelPreview
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityStarter
import testing.HiltFragmentApp
import testing.beforeAttach
import testing.componentManagerWith
import java.time.Duration

/**
 * The TV welcome as its components fill it: the guidance names the channel count of the largest
 * package, "Try it now" takes a guest to the main screen and leaves the welcome.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentApp::class, qualifiers = "television")
class TvWelcomeTest {

    /**
     * A package with the given id, the name "Package <id>" and as many channel previews as asked,
     * numbered from 1; for example, channelPackage(2, 5) has five channels.
     */
    private fun channelPackage(id: Int, channels: Int) = ChannelPackage(
        id, "Package $id", "", id, true, (1..channels).map { ChannelPreview(it, "Channel $it") }, emptyList(), emptyList(),
        PaymentPlan.NoPlanAvailable, "",
    )

    private val packages = object : EldaLiaQuery {
        // Emits one list of packages with 2, 5 and 3 channels, so the largest package has 5.
        override fun invoke() = Observable.just(listOf(channelPackage(1, 2), channelPackage(2, 5), channelPackage(3, 3)))
    }

    private inner class Component : WelcomeActivityInjector, WelcomeFragmentInjector {
        /**
         * The activity gets nothing injected here.
         */
        override fun inject(activity: WelcomeActivity) = Unit

        override fun inject(fragment: WelcomeFragment) {
            // The fragment's presenter combines an interactor over the fixed packages with a
            // router to the main screen and to TV login.
            fragment.welcomePresenter = WelcomePresenter(WelcomeInteractor(packages), WelcomeRouter(MainActivityStarter(), TvLoginNavigator()))
        }
    }

    @Test
    fun theGuidanceCountsTheLargestPackageAndTryingItOpensTheMainScreen() {
        val component = Component()
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java)
        // Swapped in before setup(), so the injection that happens during creation uses the test
        // component.
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        // Gives each WelcomeFragment a component manager over the test component before it
        // attaches; the safe cast leaves any other fragment alone.
        controller.get().supportFragmentManager.beforeAttach { f -> (f as? WelcomeFragment)?.componentManager = f.componentManagerWith(component) }
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val welcome = activity.supportFragmentManager.fragments.filterIsInstance<WelcomeFragment>().single()
        // The description is the count string formatted with 5, the largest of 2, 5 and 3.
        assertEquals(activity.getString(pl.qualano.R.string.atv_welcome_channels_count, 5), welcome.guidanceStylist.descriptionView.text.toString())
        assertEquals(listOf("Sign in", "Try it now"), welcome.actions.map { it.title.toString() })

        // actions[1] is "Try it now", the guest path.
        welcome.onGuidedActionClicked(welcome.actions[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Besides starting MainActivity, the welcome activity finishes itself.
        assertTrue(activity.isFinishing)
    }
}
