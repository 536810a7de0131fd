/*
 * Implements PlayerDataSource by querying repositories with fixed specifications, and each
 * property access builds a new query. Programs are requested with a time frame whose start and end
 * both come from the current date.
 */
package app.player.control

import app.core.CurrentDateProvider
import app.model.ChannelWithTimeFrame
import app.model.Program
import app.model.Settings2
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import io.reactivex.Observable
import app.ui2.BaseInteractor

class PlayerDataSourceImpl(
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val channelsRepository: Repository<Channel>,
    private val channelsSpecification: AllChannelsAscendingPositionSpecification,
    private val programsRepository: Repository<Program>,
    private val programsSpecificationFactory: ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory
) : BaseInteractor(), PlayerDataSource {
    /**
     * Supplies the current date used to build the program time frame.
     */
    private var currentDateProvider: CurrentDateProvider = CurrentDateProvider()

    /**
     * This is a getter, so each read calls settingsRepository.first again rather than reusing one
     * Observable.
     */
    override val settings: Observable<Settings2>
        get() = settingsRepository.first(settingsSpecification)

    /**
     * Empty channel lists are filtered out, so subscribers only receive lists with at least one
     * channel.
     */
    override val channels: Observable<List<Channel>>
        get() = channelsRepository.query(channelsSpecification)
            .filter { it.isNotEmpty() }

    override fun getFirstProgram(channel: Channel): Observable<Program> {
        // Each bound of the frame comes from its own currentDate call, so the two may differ by
        // the time between the calls.
        val programsSpecification =
            programsSpecificationFactory.create(
                ChannelWithTimeFrame(channel, currentDateProvider.currentDate(), currentDateProvider.currentDate())
            )

        return programsRepository.first(programsSpecification)
    }
}
