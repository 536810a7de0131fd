/*
 * Tests the mobile-data question's presenter against DBFlow storage with every Rx scheduler made
 * synchronous. Two subjects play the view's allow and refuse events, and a flag records dismissal.
 * A test emits on a subject and then reads the stored permission, the dismissal flag and whether
 * the routing's activity is finishing.
 */
package pl.wp.qualano.viper.cellular_usage

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import cellularusage.CellularUsageRouting
import cellularusage.CellularUsageView
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification

/**
 * The mobile-data question: allowing stores the permission and closes the question; refusing
 * stores the refusal and goes back from the screen under it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CellularUsagePresenterTest {

    private val turnOn = PublishSubject.create<Unit>()
    private val turnOff = PublishSubject.create<Unit>()
    private var dismissed = false
    /**
     * A view whose events come from the subjects above. showError rethrows, so any error the
     * presenter routes to the view fails the test.
     */
    private val view = object : CellularUsageView {
        override fun turnOnEvents() = turnOn
        override fun turnOffEvents() = turnOff
        override fun dismiss() { dismissed = true }
        override fun showError(error: Throwable) = throw error
    }
    private val routing = CellularUsageRouting()
    private val presenter = CellularUsagePresenter(CellularUsageInteractor(DBFlowSettingsRepository(), SettingsDBFlowSpecification()), routing)
    private lateinit var activity: AppCompatActivity

    /**
     * Reads the permission synchronously from the first settings record, straight from DBFlow.
     */
    private fun storedPermission() = DBFlowSettingsRepository().first(SettingsDBFlowSpecification()).blockingFirst().isCellularUsageAllowed

    @Before
    fun setUp() {
        // With trampoline schedulers, work on the io and main-thread schedulers runs inside the
        // onNext call, so assertions right after an emission already see its effects.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        // The theme is applied to the activity before setup runs its creation.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
        presenter.attachView(view)
        // The routing acts on this activity, which is why refusing shows up as
        // activity.isFinishing.
        routing.attach(activity)
    }

    @After
    fun tearDown() {
        presenter.detachView(false)
        FlowManager.destroy()
        // Resets the Rx plugins so the synchronous schedulers do not leak into other test classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun allowingStoresThePermissionAndClosesTheQuestion() {
        turnOn.onNext(Unit)

        assertTrue(storedPermission())
        assertTrue(dismissed)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun refusingStoresTheRefusalAndGoesBack() {
        // Allowing first, then clearing the flag, checks that refusing overwrites a stored
        // allowance and does not itself dismiss.
        turnOn.onNext(Unit)
        dismissed = false
        turnOff.onNext(Unit)

        assertEquals(false, storedPermission())
        assertFalse(dismissed)
        assertTrue(activity.isFinishing)
    }
}
