/*
 * Holds one TV provider and reads or writes its related rows: link rows that tie it to channels,
 * and an extended row with its ownership flag. The load methods query at once and fill fields or
 * return a count. save writes both kinds of related row. delete removes only the link rows.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model

import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.sql.language.SQLite
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table
import io.reactivex.rxkotlin.toObservable
import io.reactivex.Single

data class EpgTvProviderDbModel(

    var id: Int = 0,

    var name: String? = "",

    var isOwned: Boolean? = false,

    var icon: String? = null,

    var position: Int = Integer.MAX_VALUE,

    var melsaLixCount: Int = 0,

    var melsaLix: List<EpgChannelDbModel>? = null

) : BaseRXModel() {

    // Also removes the links between this provider and its channels.
    override fun delete(): Single<Boolean> = super.delete().doOnSuccess {
        (delete(EpgTvProviderDbModel_EpgChannelDbModel::class)
                where EpgTvProviderDbModel_EpgChannelDbModel_Table.epgTvProviderDbModel_id.eq(id)).execute()
    }

    // Loads the linked channels only when they are not loaded yet.
    fun loadMelsaLix() {
        // The null check makes this a one-time load, and an empty list counts as loaded, so
        // melsaLix must be set to null to force a reload.
        if (melsaLix == null) {
            // Link rows whose channel reference is null are skipped, and the rest give the channel
            // ids to fetch.
            val channelIds = (select from EpgTvProviderDbModel_EpgChannelDbModel::class
                            where EpgTvProviderDbModel_EpgChannelDbModel_Table.epgTvProviderDbModel_id.eq(id))
                    .queryList().filter { it.epgChannelDbModel != null }
                    .map { it.epgChannelDbModel!!.id }
            // A single IN query fetches all linked channels, rather than one query per link.
            val channels = (select from EpgChannelDbModel::class
                            where EpgChannelDbModel_Table.id.`in`(channelIds)).queryList()
            melsaLix = channels
        }
    }

    /**
     * Counts link rows for this id and returns null instead of 0: no links gives null, and 3 links
     * gives 3. melsaLixCount is left unchanged.
     */
    fun loadMelsaLixCountOrNull(): Int? =
            (SQLite.selectCountOf(EpgTvProviderDbModel_EpgChannelDbModel_Table.epgTvProviderDbModel_id)
                    from EpgTvProviderDbModel_EpgChannelDbModel::class)
                    .where(EpgTvProviderDbModel_EpgChannelDbModel_Table.epgTvProviderDbModel_id.eq(id))
                    .count().toInt().let {
                        if (it == 0) null else it
                    }

    /**
     * A missing extended row or a null flag both give false, so isOwned is never null after this
     * runs.
     */
    fun loadIsOwned() {
        isOwned = (SQLite.select() from EpgTvProviderDbModel_Extended::class)
                .where(EpgTvProviderDbModel_Extended_Table.epgTvProviderDbModel_id.eq(id))
                .querySingle()?.isOwned == true
    }

    // Saves the provider, then its ownership entry, then each channel with its link to this provider.
    override fun save(): Single<Boolean> =
            super.save().flatMap {
                when (isOwned) {
                    true -> EpgTvProviderDbModel_Extended(id, this, true).save()
                    false -> EpgTvProviderDbModel_Extended(id, this, false).save()
                    // No extended row is written, and the next flatMap ignores this value, so only
                    // the channel step decides the final result.
                    null -> Single.just(false)
                }
            }.flatMap {
                // With melsaLix never loaded or set, no channels or links are saved and the
                // result is false.
                if (melsaLix == null) {
                    Single.just(false)
                } else {
                    // Each channel is saved before its link row. The result is true when no link
                    // save returned false, so an empty list gives true.
                    melsaLix!!.toObservable().flatMapSingle { epgChannel ->
                        epgChannel.save().flatMap {
                            EpgTvProviderDbModel_EpgChannelDbModel(epgChannel, this).save()
                        }
                    }.toList().map { !it.contains(false) }
                }
            }

}
