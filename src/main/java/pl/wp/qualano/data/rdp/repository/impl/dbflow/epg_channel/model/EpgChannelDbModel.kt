/*
 * Stores an EPG channel as a DBFlow row and mirrors its ownership flag into an extended table row
 * with the same id. save() writes this row first, then the extended row, while loadIsOwned() reads
 * the flag back from the extended row into this object. The flag is therefore kept both in this
 * table's own isOwned column and in the extended table.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model

import pl.wp.qualano.data.rdp.repository.base.dbflow.QualanoDatabase
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Single

@Table(database = QualanoDatabase::class)
data class EpgChannelDbModel(
        @PrimaryKey
        var id: Int = 0,

        @Column
        var pilotId: Int? = null,

        @Column
        var title: String? = "",

        @Column
        var lang: String? = "",

        @Column
        var img: String? = "",

        @Column
        var icon: String? = "",

        @Column
        var isOwned: Boolean? = false,

        @Column
        var position: Int? = 0
) : BaseRXModel() {

    /**
     * Overwrites isOwned from the extended row for this id; a missing extended row or a null flag
     * there yields false.
     */
    fun loadIsOwned() {
        isOwned = (SQLite.select()
                .from(EpgChannelDbModel_Extended::class)
                .where(EpgChannelDbModel_Extended_Table.epgChannelDbModel_id.eq(id))
                .querySingle() as? EpgChannelDbModel_Extended)?.isOwned ?: false
    }

    /**
     * The returned Single emits the extended save's result, not the main save's; with a null
     * isOwned it emits false even though the main row was saved.
     */
    override fun save(): Single<Boolean> =
            super.save().flatMap {
                when(isOwned) {
                    true -> EpgChannelDbModel_Extended(
                            id = this.id,
                            epgChannelDbModel = this,
                            isOwned = true

                    ).save()
                    false -> EpgChannelDbModel_Extended(
                            id = this.id,
                            epgChannelDbModel = this,
                            isOwned = false
                    ).save()
                    // Null writes no extended row, so any earlier extended row for this id keeps
                    // its old flag.
                    null -> Single.just(false)
                }
            }
}
