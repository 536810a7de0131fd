/*
 * Seeds the local channel table with one TV favourite and one channel that is not, signs a user
 * in, then takes TvFavouritesMigrationService from the app component's service set by reflection
 * and starts it. Once isStarted turns false again, the test checks the server's channel list and
 * the local favourites query.
 */
package pl.wp.qualano.service

import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.DBFlowChannelRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.specification.impl.dbflow.channel.AllFavouritesChannelsDbFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import testing.ComponentApp
import testing.PilotSession
import testing.await
import testing.idleUntil

/**
 * The favourites that the TV kept in its database: when the app's services start,
 * TvFavouritesMigrationService (as the app's component builds it) adds them to the signed-in
 * user's favourites on the stand-in server and clears their local flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class TvFavouritesMigrationTest {

    /**
     * Tears down DBFlow's global state so it does not carry over into another test.
     */
    @After
    fun tearDown() = FlowManager.destroy()

    @Test
    fun `the TV's old favourites reach the server and lose their local flag`() {
        val app = RuntimeEnvironment.getApplication()
        val pilot = PilotSession(app).apply { keepSignedIn("piotr@example.com", "secret4") }
        val local = DBFlowChannelRepository()
        // Only channel 2 is flagged, so afterwards the server should mark channel 2 alone as a
        // favourite.
        local.add(listOf(Channel("2", "News 24", isTvFavourite = true), Channel("3", "Sport Plus", isTvFavourite = false))).blockingAwait()

        val component = (app as ComponentApp).generatedComponent() as DaggerAppComponent
        // The services set is private in the generated component; single() fails unless exactly
        // one migration service is in it.
        val services = DaggerAppComponent::class.java.getDeclaredMethod("services").apply { isAccessible = true }.invoke(component) as Set<*>
        val migration = services.filterIsInstance<TvFavouritesMigrationService>().single()
        migration.start()
        // The migration counts as finished when isStarted turns false.
        idleUntil { !migration.isStarted }

        val channels = RetrofitChannelRepository(pilot.nginx).query(AllChannelsAscendingPositionRetrofitSpecification()).await()
        assertEquals(listOf("2"), channels.filter { it.hasFavourite() }.map { it.id })
        // The local favourites query comes back empty once the flag is cleared.
        assertEquals(emptyList<Channel>(), local.query(AllFavouritesChannelsDbFlowSpecification()).await())
    }
}
