/*
 * Points file reads at the EPG providers and channels JSON file.
 * AllEpgTvProvidersFileSpecification names the same file, so both read one source.
 */
package pl.wp.qualano.data.rdp.specification.impl.file.epg_channel

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.impl.file.FileSpecification

/**
 * [FileSpecification] implementation reading the EPG providers and channels file.
 */
class AllMelsaLixFileSpecification : AbstractSpecificationFactory(),
        AllMelsaLixSpecification,
        FileSpecification {

    override val fileName = "epg_providers_and_channels.json"
}
