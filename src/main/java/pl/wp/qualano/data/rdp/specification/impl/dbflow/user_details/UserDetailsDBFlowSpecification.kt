/*
 * Describes a read of the user table as a DBFlow query: createQuery selects from UserDbModel with
 * no condition, so every user row matches, in contrast to the id filter in
 * InvalidUserDBFlowSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.user_details

import app.core.AbstractSpecificationFactory
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.SQLite
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class UserDetailsDBFlowSpecification : AbstractSpecificationFactory(),
        UserDetailsSpecification,
        DBFlowSpecification<UserDbModel> {

    override fun createQuery(): From<UserDbModel> {
        return SQLite.select()
                .from(UserDbModel::class)
    }
}
