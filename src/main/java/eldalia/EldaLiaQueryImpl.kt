/*
 * Answers the query by running the injected specification on the injected repository, so every
 * call passes that same specification.
 */
package eldalia

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaSpecification

class EldaLiaQueryImpl(
    private val eldaLiaRepository: Repository<ChannelPackage>,
    private val eldaLiaSpecification: AllEldaLiaSpecification
) : EldaLiaQuery {

    override fun invoke() = eldaLiaRepository.query(eldaLiaSpecification)
}
