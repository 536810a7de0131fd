/*
 * Runs guide requests through the app's retrofit specifications and mappers against the test
 * server, which starts once per class. programmes asks for one calendar day for several channels
 * and groups the mapped programmes by station id. Tests check programme titles per channel and
 * day, the dropping of a model that lacks its entry id, and the details fetched by a listed
 * programme's entryId.
 */
package pl.wp.qualano.viper.epg

import app.core.Endpoints
import app.model.MelsaLixWithTimeFrame
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.mapper.EpgProgramsResultModelToEpgProgramListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramsResultModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.mapper.NewEpgProgramsResultModelToEpgProgramListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModel
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program.factory.EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_entry.factory.NewEpgProgramEntityRetrofitSpecificationFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

/**
 * The guide's programmes per channel and day (GET programs/{from}) and a programme's details
 * (GET entry/{id}), through the app's specifications and mappers, from the stand-in server's guide.
 */
class EpgGuideTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandInServer.start()
        }
    }

    // As NetworkRetrofitModule.providesRetrofitSecondary builds it.
    private val retrofit = Retrofit.Builder()
        .baseUrl(Endpoints.apiUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Only the id and the display name are filled in; the guide request needs no other fields
     * here.
     */
    private fun channel(id: Int) = EpgChannel(id, null, "Channel $id", null, null, null)

    /**
     * The frame runs from the day's start of day to the next day's start of day in the default
     * time zone. groupBy keeps the server's order within each channel, which the title-order
     * assertions rely on.
     */
    private fun programmes(day: LocalDate, vararg channelIds: Int): Map<Int, List<EpgProgram>> {
        val frame = MelsaLixWithTimeFrame(channelIds.map { channel(it) }, day.toDateTimeAtStartOfDay(), day.plusDays(1).toDateTimeAtStartOfDay())
        val result = EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory().create(frame)
            .getResults(retrofit).blockingGet() as EpgProgramsResultModel
        return EpgProgramsResultModelToEpgProgramListMapper().mapOrThrow(result).groupBy { it.stationId }
    }

    @Test
    fun todaysProgrammesPerChannel() {
        val guide = programmes(LocalDate.now(), 11, 12)

        assertEquals(listOf("Night Music", "Morning Show", "Family Film"), guide.getValue(11).map { it.title })
        assertEquals(listOf("News Night", "World Report"), guide.getValue(12).map { it.title })
        // Every programme returned for today's frame must fall on today.
        assertTrue(guide.values.flatten().all { it.isToday() })
    }

    @Test
    fun anotherDaysProgrammes() {
        val tomorrow = programmes(LocalDate.now().plusDays(1), 13).getValue(13)

        assertEquals(listOf("Football Live"), tomorrow.map { it.title })
        assertTrue(tomorrow.single().isTomorrow())
        // Channel 13's programme today and its programme tomorrow come back as different entries.
        assertTrue(tomorrow.single().id != programmes(LocalDate.now(), 13).getValue(13).single().id)
    }

    @Test
    fun aProgrammeWithoutItsEntryIdIsLeftOut() {
        // The two models differ in their second argument. The one with null there is the only one
        // the mapper leaves out.
        val result = EpgProgramsResultModel(listOf(
            EpgProgramModel(1, "1", 11, "Morning Show", "News", 1_000, 2_000),
            EpgProgramModel(2, null, 11, "World Report", "News", 2_000, 3_000)
        ))

        assertEquals(listOf("Morning Show"), EpgProgramsResultModelToEpgProgramListMapper().mapOrThrow(result).map { it.title })
    }

    @Test
    fun programmeDetails() {
        // Index 1 is channel 11's second programme today, Morning Show by the order asserted
        // above.
        val listed = programmes(LocalDate.now(), 11).getValue(11)[1]
        // As BaseRetrofitFactory runs a specification.
        val result = (NewEpgProgramEntityRetrofitSpecificationFactory().create(listed.entryId) as RetrofitSpecification)
            .getResults(retrofit).blockingGet() as NewEpgProgramsResultModel
        val details = NewEpgProgramsResultModelToEpgProgramListMapper().mapOrThrow(result).single()

        // Compared as one list, so a single failure shows every mismatched field at once.
        assertEquals(listOf(listed.id, listed.stationId, listed.startTimeInMillis, listed.endTimeInMillis), listOf(details.id, details.stationId, details.startTimeInMillis, details.endTimeInMillis))
        assertEquals("Morning Show", details.title)
        assertEquals("News, guests and weather.", details.description)
        assertEquals("Entertainment", details.category)
    }
}
