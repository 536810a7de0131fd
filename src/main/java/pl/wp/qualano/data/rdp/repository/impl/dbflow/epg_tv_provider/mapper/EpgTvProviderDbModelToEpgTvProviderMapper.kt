/*
 * Rebuilds EpgTvProvider entities from stored rows, mapping each provider's channel list with the
 * channel mapper and dropping providers without a name.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.mapper

import app.model.EpgTvProvider
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelDbModelToEpgChannelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel

class EpgTvProviderDbModelToEpgTvProviderMapper : BaseMapper<EpgTvProviderDbModel, EpgTvProvider>() {

	private val mapper = EpgChannelDbModelToEpgChannelMapper()

	override fun mapOrReturnNull(from: EpgTvProviderDbModel): EpgTvProvider? {
		// Called before the entity is built, which reads isOwned.
		from.loadIsOwned()
		// A row with a null name maps to null, so the name!! below cannot throw.
		return filterContainsNullOrEmpty(from)?.let {
			// A null channel list becomes an empty list, and a null isOwned becomes false.
			EpgTvProvider(
				it.id,
				it.name!!,
				it.icon,
				it.melsaLix?.let { channels -> mapper.mapOrSkip(channels) } ?: emptyList(),
				it.loadMelsaLixCountOrNull(),
				it.isOwned ?: false,
				it.position
			)
		}
	}

	private fun filterContainsNullOrEmpty(from: EpgTvProviderDbModel): EpgTvProviderDbModel? {
		return if (from.name == null) null else from
	}
}
