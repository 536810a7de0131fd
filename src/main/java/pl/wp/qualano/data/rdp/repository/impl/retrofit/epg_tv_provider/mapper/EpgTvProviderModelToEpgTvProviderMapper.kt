/*
 * Turns one provider record into an EpgTvProvider by resolving its station ids against the channel
 * list given to the constructor. mapOrReturnNull rejects records without an id, name or station
 * ids, builds the provider from the matching channels, and returns null for a provider whose
 * resolved list is empty.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.mapper

import app.core.isNullOrEmpty
import app.model.EpgTvProvider
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_tv_provider.model.EpgTvProviderModel

class EpgTvProviderModelToEpgTvProviderMapper(val channels: List<EpgChannel>) :
    BaseMapper<EpgTvProviderModel, EpgTvProvider>() {

    private fun filterContainsNullOrEmpty(model: EpgTvProviderModel): EpgTvProviderModel? = when {
        model.id == null -> null
        model.name.isNullOrEmpty() -> null
        model.channels.isNullOrEmpty() -> null
        else -> model
    }

    /**
     * Keeps the order of ids, drops ids with no matching channel and repeats a channel for a
     * repeated id; ids [3, 7, 9] with channels 3 and 9 known give [3, 9].
     */
    private fun getChannelsForIds(ids: List<Int>, allChannels: List<EpgChannel>): List<EpgChannel> =
        ids.mapNotNull { id -> allChannels.find { it.id == id } }.toList()

    private fun returnNullIfChannelsListIsEmpty(provider: EpgTvProvider?): EpgTvProvider? =
        provider.takeIf { it?.melsaLix.isNullOrEmpty().not() }


    override fun mapOrReturnNull(from: EpgTvProviderModel): EpgTvProvider? {
        var model: EpgTvProvider? = null
        filterContainsNullOrEmpty(from)?.let {
            val mappedChannels = getChannelsForIds(
                ids = it.channels!!,
                allChannels = channels
            )
            // The !! calls rely on the filter having rejected null id, name and station lists;
            // icon may stay null, and a missing position becomes Int.MAX_VALUE.
            model = EpgTvProvider(
                id = it.id!!,
                name = it.name!!,
                icon = it.icon,
                position = it.position ?: Int.MAX_VALUE,
                melsaLix = mappedChannels,
                melsaLixCount = mappedChannels.size
            )
        }
        return returnNullIfChannelsListIsEmpty(model)
    }
}
