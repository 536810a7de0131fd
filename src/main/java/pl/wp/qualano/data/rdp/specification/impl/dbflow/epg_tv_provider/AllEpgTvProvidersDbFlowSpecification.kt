/*
 * Gives the DBFlow query for all EPG TV providers. createQuery is a plain select on
 * EpgTvProviderDbModel with the orderByAsc helper applied to the position column.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_tv_provider

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.sql.language.Where
import app.core.AbstractSpecificationFactory
import app.core.orderByAsc
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Returns every stored TV provider with no filter, ordered by position ascending.
 */
class AllEpgTvProvidersDbFlowSpecification : AbstractSpecificationFactory(), AllEpgTvProvidersSpecification, DBFlowSpecification<EpgTvProviderDbModel> {

    override fun createQuery(): Where<EpgTvProviderDbModel> {
        // No where clause is added, so an empty provider table yields an empty result.
        return (select from EpgTvProviderDbModel::class).orderByAsc(EpgTvProviderDbModel_Table.position)
    }
}
