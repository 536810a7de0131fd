/*
 * DBFlow row type in QualanoDatabase holding one nullable name column, read in bulk by
 * UserDbModel's getEntitledAcquisitions.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model

import pl.wp.qualano.data.rdp.repository.base.dbflow.QualanoDatabase
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

@Table(database = QualanoDatabase::class)
data class EntitledAcquisitionDbModel(
        @Column
        var name: String? = null
) : BaseModel() {

}
