/*
 * Combines file, local and remote AllMelsaLixSpecification sources for EpgChannel data through
 * BaseFileMixedSpecification and presents them as one AllMelsaLixSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_channel

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseFileMixedSpecification

/**
 * All three parameters share one type, so swapping their order against the base constructor would
 * still compile.
 */
data class AllMelsaLixFileMixedSpecification(

    override val fileSpecification: AllMelsaLixSpecification,

    override val localSpecification: AllMelsaLixSpecification,

    override val remoteSpecification: AllMelsaLixSpecification

) : BaseFileMixedSpecification<EpgChannel>(fileSpecification, localSpecification, remoteSpecification),
    AllMelsaLixSpecification
