/*
 * Fetches a single EPG program from a repository, selecting it with a specification built from the
 * program id.
 */
package app.epg4

import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.new_epg_entity.NewEpgProgramEntitySpecification

class EpgInteractorImpl(
	private val epgProgramsRepository: Repository<EpgProgram>,
	private val epgProgramEntitySpecfication: NewEpgProgramEntitySpecification.Factory
) : BaseInteractor(), EpgInteractor {
	/**
	 * singleOrError turns the repository result into a Single that fails when nothing matches or
	 * more than one item is emitted.
	 */
	override fun getProgramById(programId: String): Single<EpgProgram> =
			epgProgramsRepository
				.first(epgProgramEntitySpecfication.create(programId))
				.singleOrError()
}
