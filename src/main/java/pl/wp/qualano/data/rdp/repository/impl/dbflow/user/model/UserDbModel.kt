/*
 * DBFlow row type in QualanoDatabase for one user's login, token, account type and agreement
 * flags, keyed by id, with -1 and "GUEST" as defaults. The subscriptions and entitledAcquisitions
 * lists are not columns. Their getters fill them from their own tables on demand and keep the
 * result in the fields for later calls.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model

import pl.wp.qualano.data.rdp.repository.base.dbflow.QualanoDatabase
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

@Table(database = QualanoDatabase::class)
data class UserDbModel(
        @PrimaryKey
        @Column
        var id: Int = -1,
        @Column
        var login: String? = null,
        @Column
        var token: String? = null,
        @Column
        var type: String = "GUEST",
        @Column
        var agreement: Boolean = false,
        @Column
        var marketing: Boolean = false,
        @Column
        var hasToAgreeGDPR: Boolean = false,
        @Column
        var agreementsUpdateTimeInMillis: Long? = null,
        @Column
        var canTryAndBuy: Boolean = false,
        @Column
        var advertTime: Int? = null,
        @JvmField
        internal var subscriptions: List<UserSubscriptionDbModel>? = listOf(),
        @JvmField
        internal var entitledAcquisitions: List<EntitledAcquisitionDbModel>? = listOf(),
        @Column
        var isNewUser: Boolean? = null,
        @Column
        var cardVerificationStatus: String? = null,
        @Column
        var location: String? = null,
        @Column
        var grOlUuid: String? = null,
        @Column
        var emailHash: String? = null
) : BaseRXModel() {

    // Loaded lazily from the database when not yet present
    fun getSubscriptions(): List<UserSubscriptionDbModel>? {
        // A null or empty list triggers the query. If the table has no rows, every call queries
        // again. A non-empty list passed to the constructor is returned as is.
        if (subscriptions.isNullOrEmpty())
            // Reads every row of the subscription table with no where clause.
            subscriptions = SQLite
                    .select()
                    .from(UserSubscriptionDbModel::class.java)
                    .queryList()

        return subscriptions
    }

    // Loaded lazily from the database when not yet present
    fun getEntitledAcquisitions(): List<EntitledAcquisitionDbModel>? {
        // Follows the same rule as getSubscriptions: a null or empty list causes a fresh read of
        // the whole EntitledAcquisitionDbModel table.
        if (entitledAcquisitions.isNullOrEmpty())
            entitledAcquisitions = SQLite
                    .select()
                    .from(EntitledAcquisitionDbModel::class.java)
                    .queryList()
        return entitledAcquisitions
    }
}
