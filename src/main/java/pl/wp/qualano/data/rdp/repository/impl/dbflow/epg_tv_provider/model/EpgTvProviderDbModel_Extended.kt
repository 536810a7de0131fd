/*
 * Keeps a provider's ownership flag apart from the provider, using the same id as its key.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

data class EpgTvProviderDbModel_Extended(

    var id: Int = 0,

    var epgTvProviderDbModel: EpgTvProviderDbModel? = null,

    var isOwned: Boolean? = null

) : BaseRXModel()
