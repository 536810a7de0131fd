/*
 * Fulfils the guide's data access by delegating to two repositories, building a program query from
 * the channel and time frame and reusing one fixed user specification.
 */
package program.guide

import app.model.ChannelWithTimeFrame
import app.model.Program
import app.model.User
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.ui2.BaseInteractor

class ProgramGuideInteractorImpl(
  private val programsRepository: Repository<Program>,
  private val programsSpecificationFactory: ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory,
  private val localUserRepository: Repository<User>,
  private val userDetailsSpecification: UserDetailsSpecification
) : BaseInteractor(), ProgramGuideInteractor {

  /**
   * A new specification is built on every call, and the repository's query stream is returned
   * unchanged.
   */
  override fun getProgramsForChannel(channelWithTimeFrame: ChannelWithTimeFrame): Observable<List<Program>> =
    programsRepository.query(programsSpecificationFactory.create(channelWithTimeFrame))

  /**
   * singleOrError turns the first-result stream into a Single, which fails if that stream ends
   * empty or emits more than one user.
   */
  override fun getUserDetails() = localUserRepository.first(userDetailsSpecification).singleOrError()
}
