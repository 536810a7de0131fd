/*
 * Converts an EpgTvProvider entity into its database model, mapping its channel list with the
 * channel-to-row mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.mapper

import app.model.EpgTvProvider
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.mapper.EpgChannelToEpgChannelDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel

class EpgTvProviderToEpgTvProviderDbModelMapper : BaseMapper<EpgTvProvider, EpgTvProviderDbModel>() {

	private val epgChannelToEpgChannelDbModelMapper = EpgChannelToEpgChannelDbModelMapper()

	override fun mapOrReturnNull(from: EpgTvProvider): EpgTvProviderDbModel {
		// The first five fields are passed by position, so their order must match the model's
		// constructor; a null melsaLix stays null rather than becoming an empty list.
		return EpgTvProviderDbModel(
			from.id,
			from.name,
			from.isOwned,
			from.icon,
			from.position,
			melsaLix = from.melsaLix?.let { epgChannelToEpgChannelDbModelMapper.mapOrSkip(it) }
		)
	}
}
