/*
 * Counts EPG channels that are either marked owned in their extended table or linked to an EPG TV
 * provider marked owned, and emits the total through an Observable. The results getter builds the
 * outer count and hands it two id subqueries. The provider one nests a third subquery over
 * provider ownership. Every read of results builds the whole query again.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.count

import app.core.AbstractSpecificationFactory
import app.core.countItems
import app.core.isTrue
import app.core.selectFrom
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Extended_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_EpgChannelDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Extended
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model.EpgTvProviderDbModel_Extended_Table
import pl.wp.qualano.data.rdp.specification.base.count.CountSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersCountSpecification
import io.reactivex.Observable

class AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersDbFlowCountSpecification :
    AbstractSpecificationFactory(),
    AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersCountSpecification,
    CountSpecification {

    override val results: Observable<Int>
        get() {
            val select = SQLite.selectCountOf(
                EpgChannelDbModel_Table.id
            )
            // The two IN tests are joined by OR and checked once per channel row, so a channel
            // matched by both still counts once. For example, channel 5, owned itself and also
            // linked to owned provider 2, adds 1 to the count, not 2.
            val where = select.selectFrom(EpgChannelDbModel::class)
                .where(EpgChannelDbModel_Table.id.`in`(getAllOwnedEpgChannelIdsQuery()))
                .or(EpgChannelDbModel_Table.id.`in`(getAllEpgChannelIdsFromOwnedEpgTvProvidersQuery()))
            return where.countItems()
        }

    /**
     * Reads the link table between providers and channels and keeps the channel ids whose provider
     * id is among the owned providers. If provider 7 is owned and links channels 3 and 4, this
     * yields 3 and 4, even when a channel shows up in several links.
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
     * Supplies the owned provider ids used inside the link-table subquery above. A provider with
     * no extended row never counts as owned.
     */
    private fun getAllOwnedEpgTvProvidersIdsQuery(): Where<EpgTvProviderDbModel_Extended> {
        return SQLite.select(
            EpgTvProviderDbModel_Extended_Table.epgTvProviderDbModel_id
        ).selectFrom(EpgTvProviderDbModel_Extended::class)
            .where(EpgTvProviderDbModel_Extended_Table.isOwned.isTrue())
    }
}
