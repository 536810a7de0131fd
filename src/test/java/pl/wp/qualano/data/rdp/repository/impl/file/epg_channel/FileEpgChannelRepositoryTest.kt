/*
 * Reads the channel file shipped with the app through FileEpgChannelRepository and checks the ids,
 * titles and pilot ids of its three entries in order. Rx's io and main-thread schedulers are
 * replaced before each test and reset after it.
 */
package pl.wp.qualano.data.rdp.repository.impl.file.epg_channel

import android.app.Application
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.specification.impl.file.epg_channel.AllMelsaLixFileSpecification

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileEpgChannelRepositoryTest {

    @Before
    fun setUp() {
        // With trampoline in place, any io or main-thread scheduling in the query runs right away
        // on the test thread, so blockingFirst needs no looper or background thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resetting keeps the trampoline from leaking into other tests in the same run.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun readsTheShippedChannelsFile() {
        // AllMelsaLixFileSpecification selects all the entries, and blockingFirst takes the list
        // the query emits first.
        val channels = FileEpgChannelRepository().query(AllMelsaLixFileSpecification()).blockingFirst()

        assertEquals(listOf(11, 12, 13), channels.map { it.id })
        assertEquals(listOf("One TV", "News 24", "Sport Plus"), channels.map { it.title })
        assertEquals(listOf(1, 2, 3), channels.map { it.pilotId })
    }
}
