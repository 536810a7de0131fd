/*
 * Selects user rows whose id column equals 0 through a DBFlow where clause. Being an object, one
 * shared instance serves every caller and holds no state.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

object InvalidUserDBFlowSpecification : UserDetailsSpecification, DBFlowSpecification<UserDbModel> {

    override fun createQuery(): Where<UserDbModel> {
        // Unlike UserDetailsDBFlowSpecification, this query narrows the table with a condition and
        // returns a Where stage.
        return SQLite.select()
                .from(UserDbModel::class)
                .where(UserDbModel_Table.id.eq(0))
    }
}
