/*
 * Starts the server and sets up DBFlow holding a guest user and three stored EPG channels. It then
 * opens the guide through EpgNavigator and runs Robolectric's main looper until the fragment's
 * adapter has rows. It checks the row order, and that every card's programme belongs to its
 * station and ends after now. Finally it clicks the first card and follows the started intent into
 * TvDetailsActivity, whose title must match the programme's. FlowManager.init runs inside the test
 * and destroy runs after it, so each test starts with a new database.
 */
package pl.wp.qualano.viper.androidtv.epg

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.model.User
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import lorberio.EpgNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.DBFlowEpgChannelRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.viper.androidtv.details.TvDetailsActivity
import pl.wp.qualano.viper.androidtv.epg.adapter.TvEpgAdapter
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * The TV guide page (AtvEpgActivity as EpgNavigator opens it, built by DaggerAppComponent) lists the
 * stand-in server's channels with their coming programmes; a programme opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class TvGuideScreenTest {

    @After
    fun tearDown() = FlowManager.destroy()

    /**
     * Polls condition, running queued main-looper tasks and sleeping 10 ms between checks, for at
     * most 10 s. It returns without failing on timeout, so the assertions after it report what
     * went wrong.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theGuideListsEachChannelsComingProgrammesAndAProgrammeOpensItsDetails() {
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        // A guest, as the start leaves a new user.
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ).update(User()).blockingAwait()
        // The guide's stations as the app's sync keeps them.
        DBFlowEpgChannelRepository().add(listOf(11, 12, 13).map { EpgChannel(it, it - 10, "Station $it", null, null, null) }).blockingAwait()
        // A plain Activity serves only as the one that starts the guide. Its next started intent
        // is read back to build the guide activity.
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        EpgNavigator().openEpg(main)
        val guide = Robolectric.buildActivity(AtvEpgActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // single() fails if the guide holds no AtvEpgFragment or holds more than one.
        val fragment = guide.supportFragmentManager.fragments.filterIsInstance<AtvEpgFragment>().single()
        // A lambda, so each call reads the adapter's current channels while loading goes on.
        val rows = { (fragment.adapter as TvEpgAdapter).channels }
        idleUntil { rows().isNotEmpty() }

        // The stored channels are named "Station 11" to "Station 13", so these names come from the
        // server's data and not from those rows.
        assertEquals(listOf("One TV", "News 24", "Sport Plus"), rows().map { it.channel.name })
        // now is taken once, after loading, so a programme ending between the load and this line
        // fails the check.
        val now = System.currentTimeMillis()
        rows().forEach { row ->
            assertTrue(row.cards.all { it.channel == row.channel && it.epg!!.stationId == it.station!!.id && it.epg!!.endTimeInMillis > now })
        }

        val picked = rows().first().cards.first()
        // The listener is called directly: only the card is passed, and the views and row are
        // null.
        fragment.onItemViewClickedListener.onItemClicked(null, picked, null, null)
        // The details activity is started asynchronously, so the test waits for the intent before
        // taking it.
        idleUntil { shadowOf(guide).peekNextStartedActivity() != null }
        val opened = shadowOf(guide).nextStartedActivity
        assertEquals(TvDetailsActivity::class.java.name, opened.component!!.className)

        // Building from the captured intent gives the details screen the extras the guide put in
        // it.
        val details = Robolectric.buildActivity(TvDetailsActivity::class.java, opened).setup().get()
        // Null-safe, so the poll below keeps going while the view or its text is still missing.
        val title = { details.findViewById<TextView>(R.id.titleText)?.text?.toString() }
        idleUntil { !title().isNullOrEmpty() }
        assertEquals(picked.epg!!.title, title())
        // The card goes into the intent under the CHANNEL_BUNDLE key and must come back equal
        // after parceling.
        assertEquals(picked, opened.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE"))
    }
}
