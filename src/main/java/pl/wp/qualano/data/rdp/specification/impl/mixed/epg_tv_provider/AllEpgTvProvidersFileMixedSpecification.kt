/*
 * Combines a file, a local and a remote specification for all EPG TV providers into one object
 * that is itself an AllEpgTvProvidersSpecification, so it can be passed wherever a single source
 * is accepted.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_tv_provider

import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseFileMixedSpecification

import app.model.EpgTvProvider

/**
 * Each of the three properties overrides a base member with the provider-specific type and is also
 * handed to the base constructor.
 */
class AllEpgTvProvidersFileMixedSpecification(
        override val fileSpecification: AllEpgTvProvidersSpecification,
        override val localSpecification: AllEpgTvProvidersSpecification,
        override val remoteSpecification: AllEpgTvProvidersSpecification)
    : BaseFileMixedSpecification<EpgTvProvider>(fileSpecification, localSpecification, remoteSpecification),
        AllEpgTvProvidersSpecification
