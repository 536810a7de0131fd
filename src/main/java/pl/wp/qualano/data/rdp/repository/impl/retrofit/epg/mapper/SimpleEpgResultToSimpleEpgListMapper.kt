/*
 * Maps a SimpleEpgResultModel to a SimpleEpg list by passing its epgs list to the per-entry
 * mapper's mapOrSkip.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.mapper

import app.model.SimpleEpg
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.model.SimpleEpgResultModel

class SimpleEpgResultToSimpleEpgListMapper : BaseMapper<SimpleEpgResultModel, List<SimpleEpg>>() {

    private val simpleEpgModelToSimpleEpgMapper = SimpleEpgModelToSimpleEpgMapper()

    override fun mapOrReturnNull(from: SimpleEpgResultModel): List<SimpleEpg>? {
        from.epgs?.let {
            return simpleEpgModelToSimpleEpgMapper.mapOrSkip(it)
        }
        // A response whose epg field is absent or null yields null rather than an empty list.
        return null
    }
}
