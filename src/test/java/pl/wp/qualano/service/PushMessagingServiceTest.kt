package pl.wp.qualano.service

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import app.core.PlayServicesChecker
import app.wiring.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import android.content.Context
import app.core.SwitchStub
import com.google.firebase.messaging.RemoteMessage
import com.norrovio.lib.push.PushNotificationActionActivity
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import pl.wp.qualano.viper.settings.SettingsInteractor
import pl.wp.qualano.viper.splash.SplashActivity
import testing.RecordingServer

/**
 * A push reaches the app's messaging service; it is shown only while the user has pushes switched
 * on in the app's settings, and its tap opens the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PushMessagingServiceTest.App::class)
class PushMessagingServiceTest {

    /** Hands the service the members the app's component injects. */
    class App : Application(), GeneratedComponentManager<Any> {
        private val component = object : ServiceComponentBuilderEntryPoint, GeneratedComponent {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build() = object : ServiceComponent() {
                    override fun injectService(service: InjectedMediaSessionService) = Unit
                    override fun injectPushMessagingService(service: PushMessagingService) {
                        service.playServicesChecker = PlayServicesChecker(service)
                        service.settingsRepository = DBFlowSettingsRepository()
                        service.settingsSpecification = SettingsDBFlowSpecification()
                    }
                }
            }
        }

        override fun generatedComponent(): Any = component
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val server = RecordingServer()

    @Before
    fun setUp() {
        FlowManager.init(FlowConfig.Builder(context).build())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        FlowManager.destroy()
    }

    @Test
    fun `a push is shown as the app's notification only with pushes switched on in settings, and its tap opens the app`() {
        val service = Robolectric.setupService(PushMessagingService::class.java)
        fun push(id: String) = service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "sender" to "norrovio", "type" to "N", "pushId" to id, "title" to "New film",
            "msg" to "Watch it tonight", "url" to "https://tv.example/film", "cid" to "c1", "mid" to "m1",
        )).build())

        push("p1")
        assertTrue(notifications.allNotifications.isEmpty())

        SettingsInteractor(
            DBFlowSettingsRepository(), SettingsDBFlowSpecification(), SwitchStub(),
            DBFlowUserRepository_Factory.newInstance(
                UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
                UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
            ),
            UserDetailsDBFlowSpecification(),
        ).savePushesSetup(true).blockingAwait()
        push("p2")
        val notification = notifications.allNotifications.single()
        assertEquals("New film", shadowOf(notification).contentTitle)
        assertTrue(server.nextPost().second.contains("callback=DISPLAYED"))

        Robolectric.buildActivity(PushNotificationActionActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        assertTrue(server.nextPost().second.contains("callback=ACTION_TAKEN"))
        assertEquals(SplashActivity::class.java.name, shadowOf(context as Application).nextStartedActivity.component!!.className)
    }
}
