package pl.wp.qualano.worker

import android.app.Application
import android.content.Intent
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.viper.androidtv.recommendations.RecommendationsReceiver

/**
 * The TV launcher's request for programmes queues one recommendations update that waits for a
 * network; other broadcasts queue nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class RecommendationsReceiverTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `the launcher's initialize-programs broadcast queues the update once, other broadcasts nothing`() {
        WorkManager.initialize(context, Configuration.Builder().build())
        val workManager = WorkManager.getInstance(context)
        // The component that would inject the receiver is the app's; the test hands the receiver its WorkManager itself.
        val receiver = RecommendationsReceiver().apply { injected = true; this.workManager = dagger.Lazy { workManager } }

        receiver.onReceive(context, Intent("android.intent.action.BOOT_COMPLETED"))
        receiver.onReceive(context, Intent("android.media.tv.action.INITIALIZE_PROGRAMS"))

        val work = workManager.getWorkInfosForUniqueWork("RecommendationUpdateWork").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertEquals(NetworkType.CONNECTED, work.single().constraints.requiredNetworkType)
    }
}
