/*
 * Shows the unverified-user geo-blockade exception on a minimal app activity and checks the dialog
 * it opens and where its positive button leads. Setup prepares DBFlow and the player
 * configuration, then sets the process lifecycle to STARTED; teardown sets it back to CREATED and
 * destroys DBFlow. Host gives the activity a presenter that does nothing and a Hilt activity
 * component. The main looper is idled before the dialog is looked up.
 */
package pl.wp.qualano.viper.player.geo_blockade

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.logging.LogSink
import app.seltano.SeltaNoView
import java.lang.reflect.Proxy
import pl.wp.player.PlayerConfig
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.exception.geo_blockade.SeltaNoNotVerifiedException
import app.core.Endpoints
import pl.wp.qualano.viper._base.BaseQualanoActivity
import testing.ComponentApp

/**
 * A geo-blocked stream for an unverified user (server code 351): the exception shows its dialog, injected by
 * the app's fragment component, and the top button opens the verification page as the routing says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class SeltaNoErrorDialogTest {

    /** Any of the app's activities: a dialog queue holder with the app's activity component. */
    open class Host : BaseQualanoActivity<MvpView>(), GeneratedComponentManager<Any> {
        /**
         * Attach and detach are ignored, so the host adds no presenter behaviour of its own.
         */
        override val presenter = object : MvpPresenter<MvpView> {
            override fun attachView(view: MvpView) {}
            override fun detachView(retainInstance: Boolean) {}
        }
        override val layoutId = android.R.layout.simple_list_item_1
        /**
         * Built on the first generatedComponent() call and reused after that.
         */
        private val activityComponent by lazy {
            ActivityComponentManager(this).generatedComponent()
        }

        override fun generatedComponent(): Any = activityComponent
    }

    /**
     * Cast so the test can set the state directly; the cast throws if the owner's lifecycle is
     * another type.
     */
    private val processLifecycle get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @Before
    fun setUp() {
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        // The logger proxy answers every call with null, so log calls go nowhere.
        PlayerConfig.init(RuntimeEnvironment.getApplication(), null,
            Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        processLifecycle.currentState = Lifecycle.State.STARTED
    }

    @After
    fun tearDown() {
        // Set back after each test so later tests in the run start from CREATED.
        processLifecycle.currentState = Lifecycle.State.CREATED
        FlowManager.destroy()
    }

    @Test
    fun `an unverified user's geo-blocked stream shows the dialog and its top button opens the verification page`() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        SeltaNoNotVerifiedException().show(host)
        // Runs the queued work so the dialog's fragment is added before it is searched for.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one dialog fragment is present.
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(dialog is SeltaNoView)
        assertEquals(host.getString(R.string.channel_geoblocked_user_not_verified_title), (dialog as SeltaNoErrorDialog).title)
        testing.pressDialogButton("genericDialog.button.positive")
        val started = shadowOf(host).nextStartedActivity
        // The page may come as the intent's data or as the value of any extra; either one passes.
        assertTrue(started.dataString == Endpoints.verificationUrl || started.extras!!.keySet().any { started.extras!!.get(it) == Endpoints.verificationUrl })
    }
}
