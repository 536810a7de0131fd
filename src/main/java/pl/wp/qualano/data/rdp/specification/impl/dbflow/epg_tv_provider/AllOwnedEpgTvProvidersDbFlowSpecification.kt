/*
 * Selects the TV providers marked as owned, using a nested DBFlow query. An inner select reads
 * provider ids from the extended rows whose isOwned column passes isTrue, and the outer select
 * keeps the providers whose id is in that set. No ordering is applied, unlike the all-providers
 * query.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_tv_provider

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import app.core.AbstractSpecificationFactory
import app.core.isTrue
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Extended_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllOwnedEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class AllOwnedEpgTvProvidersDbFlowSpecification : AbstractSpecificationFactory(), AllOwnedEpgTvProvidersSpecification, DBFlowSpecification<EpgTvProviderDbModel> {

    override fun createQuery(): Where<EpgTvProviderDbModel> {
        // Because the match is an IN test, several owned extended rows pointing at one provider
        // still yield that provider only once.
        return (select from EpgTvProviderDbModel::class).where(EpgTvProviderDbModel_Table.id.`in`(getAllOwnedEpgTvProviderIdsQuery()))
    }

    private fun getAllOwnedEpgTvProviderIdsQuery(): Where<EpgTvProviderDbModel_Extended> {
        // Only the provider id column is selected, so the subquery yields the single column that
        // the outer IN compares against the id.
        return (SQLite.select(EpgTvProviderDbModel_Extended_Table.epgTvProviderDbModel_id) from EpgTvProviderDbModel_Extended::class)
                .where(EpgTvProviderDbModel_Extended_Table.isOwned.isTrue())
    }
}
