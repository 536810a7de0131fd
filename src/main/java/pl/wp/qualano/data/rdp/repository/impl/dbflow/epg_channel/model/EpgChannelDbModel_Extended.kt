/*
 * Holds an EPG channel's ownership flag in its own DBFlow table, keyed by the channel's id and
 * linked by foreign key; saveForeignKeyModel = false keeps saving this row from also saving the
 * channel.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model

import pl.wp.qualano.data.rdp.repository.base.dbflow.QualanoDatabase
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ForeignKey
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

@Table(database = QualanoDatabase::class)
data class EpgChannelDbModel_Extended(
        @PrimaryKey
        var id: Int = 0,

        @ForeignKey(saveForeignKeyModel = false)
        var epgChannelDbModel: EpgChannelDbModel? = null,

        @Column
        var isOwned: Boolean? = null
) : BaseRXModel()
