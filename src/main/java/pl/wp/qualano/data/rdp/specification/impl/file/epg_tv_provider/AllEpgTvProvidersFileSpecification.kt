package pl.wp.qualano.data.rdp.specification.impl.file.epg_tv_provider

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.impl.file.FileSpecification

/**
 * [FileSpecification] implementation reading the EPG providers and channels file.
 */
class AllEpgTvProvidersFileSpecification : AbstractSpecificationFactory(),
        AllEpgTvProvidersSpecification,
        FileSpecification {

    /**
     * This file name is the same one AllMelsaLixFileSpecification uses; renaming one without
     * the other splits them.
     */
    override val fileName = "epg_providers_and_channels.json"

}
