/*
 * Holds a ChannelPackage repository together with the AllEldaLiaSpecification for querying it, as
 * private constructor properties.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaSpecification

class EldaLiaSource(
    private val eldaLiaRepository: Repository<ChannelPackage>,
    private val eldaLiaSpecification: AllEldaLiaSpecification,
)
