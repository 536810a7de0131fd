/*
 * Converts one SimpleEpgModel into a SimpleEpg. It returns null when channelId is missing, and
 * otherwise replaces a null title, a null genre or a genre of "-" with an empty string.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.mapper

import app.model.SimpleEpg
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg.model.SimpleEpgModel

class SimpleEpgModelToSimpleEpgMapper : BaseMapper<SimpleEpgModel, SimpleEpg>() {

    override fun mapOrReturnNull(from: SimpleEpgModel): SimpleEpg? {
        with(from) {
            return filterContainsNull(this)?.let {
                // channelId!! cannot throw here, because filterContainsNull only lets the model
                // through when channelId is non-null.
                SimpleEpg(
                        channelId = channelId!!,
                        title = title ?: "",
                        genre = filterDashFromType(this) ?: "")
            }
        }
    }

    private fun filterContainsNull(model: SimpleEpgModel) = model.takeIf {
        model.channelId != null
    }

    private fun filterDashFromType(model: SimpleEpgModel) = if (model.genre == "-") "" else model.genre
}
