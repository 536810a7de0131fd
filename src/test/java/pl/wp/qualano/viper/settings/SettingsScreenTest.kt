package pl.wp.qualano.viper.settings

import android.app.Application
import app.events3.SelectionChangeEvent
import app.model.Settings2
import app.settings.MainSettingsView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.core.SwitchStub
import app.settings.MainSettingsPresenter
import app.settings.SettingsRouter
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
import android.os.Looper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenTest {

    private fun startApp() = FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())

    private fun interactor() = SettingsInteractor(
        DBFlowSettingsRepository(),
        SettingsDBFlowSpecification(),
        SwitchStub(),
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ),
        UserDetailsDBFlowSpecification(),
    )

    /** Routing only answers the version; the test opens no other screen. */
    private val routing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsRouter::class.java)) { _, method, _ ->
        if (method.name == "getVersionNameAndCode") "1.0 (1)" else null
    } as SettingsRouter

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        startApp()
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
        RxJavaPlugins.reset()
    }

    /** The settings screen's view as the presenter sees it: the cellular-data switch can be flipped. */
    private val cellularSwitch = PublishSubject.create<SelectionChangeEvent>()
    private val shown = mutableListOf<Settings2>()
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainSettingsView::class.java)) { _, method, args ->
        when {
            method.name == "observeUserEvents" -> cellularSwitch
            method.name == "showSettings" -> shown.add(args[0] as Settings2).let { null }
            method.returnType == Observable::class.java -> Observable.never<Unit>()
            else -> null
        }
    } as MainSettingsView

    @Test
    fun aSwitchFlippedOnTheSettingsScreenIsKeptAfterARestart() {
        MainSettingsPresenter(interactor(), routing).attachView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, shown.single().isCellularUsageAllowed)

        cellularSwitch.onNext(SelectionChangeEvent(true))

        FlowManager.destroy()
        startApp()
        assertEquals(true, interactor().getSettings().blockingFirst().isCellularUsageAllowed)
    }
}
