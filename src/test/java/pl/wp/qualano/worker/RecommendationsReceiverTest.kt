package pl.wp.qualano.worker

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.QualanoApp
import testing.AppStartRunner

/**
 * The TV launcher's request for programmes, broadcast as the launcher sends it, reaches the
 * manifest's receiver, which QualanoApp's own component injects, and queues one recommendations
 * update that waits for a network.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "television")
class RecommendationsReceiverTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun `the launcher's initialize-programs broadcast queues the recommendations update`() {
        assertEquals(QualanoApp::class.java, context.javaClass)

        context.sendBroadcast(Intent("android.media.tv.action.INITIALIZE_PROGRAMS"))
        shadowOf(Looper.getMainLooper()).idle()

        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("RecommendationUpdateWork").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertEquals(NetworkType.CONNECTED, work.single().constraints.requiredNetworkType)
    }
}
