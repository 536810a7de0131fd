/*
 * Links one channel to one TV provider, with one instance per link row. The provider's save writes
 * one for each channel.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel

data class EpgTvProviderDbModel_EpgChannelDbModel(
    var epgChannelDbModel: EpgChannelDbModel? = null,

    var epgTvProviderDbModel: EpgTvProviderDbModel? = null

) : BaseRXModel()
