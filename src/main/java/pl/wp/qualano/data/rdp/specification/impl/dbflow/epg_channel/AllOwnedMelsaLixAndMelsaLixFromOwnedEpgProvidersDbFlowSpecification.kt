/*
 * Builds, through createQuery, a full-row query over EPG channels that keeps the ones owned
 * directly or through an owned provider, sorted by position. results is taken unchanged from
 * DBFlowSpecification. createQuery combines two membership tests. The provider test nests a
 * subquery over owned provider ids inside a subquery over the provider-channel link table. Its
 * filter is the same as the one in the matching count specification, so the list and the count
 * agree only while both are edited together.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel

import app.core.AbstractSpecificationFactory
import app.core.isTrue
import app.core.orderByAsc
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import io.reactivex.Observable
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Extended_Table
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * Lists the EPG channels that are owned directly, or through an owned EPG TV provider, lowest
 * position first.
 */
class AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowSpecification :
    AbstractSpecificationFactory(),
    AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification,
    DBFlowSpecification<EpgChannelDbModel> {

    /**
     * Returns true here. The unfiltered list specifications in this package leave this hook as
     * inherited.
     */
    override fun filterOutEmptyResults() = true

    override val results: Observable<List<EpgChannelDbModel>>
        get() = super.results

    override fun createQuery(): Where<EpgChannelDbModel> {
        val select = SQLite.select()
        // The OR of the two tests is built before orderByAsc, so the ordering applies to their
        // union. A channel matched by both tests appears once, and channels with equal positions
        // come back in no defined order.
        return select.selectFrom(EpgChannelDbModel::class)
            .where(EpgChannelDbModel_Table.id.`in`(getAllOwnedEpgChannelIdsQuery()))
            .or(EpgChannelDbModel_Table.id.`in`(getAllEpgChannelIdsFromOwnedEpgTvProvidersQuery()))
            .orderByAsc(EpgChannelDbModel_Table.position)
    }

    /**
     * Link-table rows whose provider is owned supply channel ids. With owned provider 7 linked to
     * channels 3 and 4, the outer query gains both channels.
     */
    private fun getAllEpgChannelIdsFromOwnedEpgTvProvidersQuery(): Where<EpgTvProviderDbModel_EpgChannelDbModel> {
        return SQLite.select(
            EpgTvProviderDbModel_EpgChannelDbModel_Table.epgChannelDbModel_id
        ).selectFrom(EpgTvProviderDbModel_EpgChannelDbModel::class)
            .where(
                EpgTvProviderDbModel_EpgChannelDbModel_Table.epgTvProviderDbModel_id
                    .`in`(getAllOwnedEpgTvProvidersIdsQuery())
            )
    }

    private fun getAllOwnedEpgChannelIdsQuery(): Where<EpgChannelDbModel_Extended> {
        return SQLite.select(
            EpgChannelDbModel_Extended_Table.epgChannelDbModel_id
        ).selectFrom(EpgChannelDbModel_Extended::class)
            .where(EpgChannelDbModel_Extended_Table.isOwned.isTrue())
    }

    /**
     * Owned provider ids come from the provider extended table. A provider with no extended row
     * adds no channels.
     */
    private fun getAllOwnedEpgTvProvidersIdsQuery(): Where<EpgTvProviderDbModel_Extended> {
        return SQLite.select(
            EpgTvProviderDbModel_Extended_Table.epgTvProviderDbModel_id
        ).selectFrom(EpgTvProviderDbModel_Extended::class)
            .where(EpgTvProviderDbModel_Extended_Table.isOwned.isTrue())
    }
}
