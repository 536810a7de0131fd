/*
 * Serves the player notification three repository-backed streams: the current program for a
 * channel, the channel list and the settings. Each method builds or reuses its specification and
 * returns the repository's observable directly. Only the channel query is post-processed, by
 * dropping empty lists.
 */
package pl.wp.qualano.viper.player.notification

import app.ui2.BaseInteractor
import io.reactivex.Observable
import model.Program
import model.ProgramsRequest
import model.Settings
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.util.TimeProvider

class PlayerNotificationInteractor(private val settingsRepository: Repository<Settings>,
                                   private val settingsSpecification: SettingsSpecification,
                                   private val channelsRepository: Repository<Channel>,
                                   private val channelsSpecification: AllChannelsAscendingPositionSpecification,
                                   private val programsRepository: Repository<Program>,
                                   private val programsSpecificationFactory: ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory) : BaseInteractor(), PlayerNotificationSource {

    /**
     * Created locally, so every call below reads the real clock through this instance.
     */
    private var timeProvider = TimeProvider()

    /**
     * timeNow is called separately for each argument, so the two values can differ slightly if the
     * clock moves between the calls.
     */
    override fun getCurrentProgram(channel: Channel): Observable<Program> = programsRepository
            .first(programsSpecificationFactory.create(ProgramsRequest(channel, timeProvider.timeNow(), timeProvider.timeNow())))

    /**
     * An empty query result emits nothing instead of an empty list, so subscribers only ever see
     * lists with at least one channel.
     */
    override fun getChannels(): Observable<List<Channel>> = channelsRepository
            .query(channelsSpecification)
            .filter(GetChannels)

    override fun getSettings(): Observable<Settings> = settingsRepository
            .first(settingsSpecification)
}
