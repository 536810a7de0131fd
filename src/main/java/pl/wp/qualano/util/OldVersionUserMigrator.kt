/*
 * Logs in a user whose credentials an older install left in two private preference files, then
 * lets them be wiped. Email and Facebook id come from plain "MyPrefs", the password from
 * "myPrefs2" read through ObscuredSharedPreferences; each value is read lazily once per instance.
 * needsMigration checks for a complete pair, migrate logs in with it, clear empties both files.
 */
package pl.wp.qualano.util

import migration.UserMigrator
import bundle.LoginBundle
import android.content.Context
import android.content.SharedPreferences
import app.model.User
import io.reactivex.Completable
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import common.ObscuredSharedPreferences

/**
 * Logs in a user whose credentials were stored in the preferences of an old app version.
 */
class OldVersionUserMigrator(
    private val repository: Repository<User>,
    private val loginSpecificationFactory: LoginSpecification.Factory,
    private val context: Context
) : UserMigrator {
    /**
     * A missing key and a null value both become an empty string, which the credential checks
     * treat as absent.
     */
    val email: String by lazy { sharedPreferences.getString("email", "") ?: "" }
    val password: String by lazy { obscuredSharedPreferences.getString("password", "")!! }
    val userFBID: String by lazy { sharedPreferences.getString("userFBID", "") ?: "" }

    private val loginType: Int by lazy { obscuredSharedPreferences.getInt("login_type", 0) }

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
    }

    private val obscuredSharedPreferences: ObscuredSharedPreferences by lazy {
        ObscuredSharedPreferences(
            context, context.getSharedPreferences(
                "myPrefs2", Context.MODE_PRIVATE
            )
        )
    }

    override fun needsMigration(): Boolean {
        return hasWpPilotCredentials() or hasFacebookCredentials()
    }

    override fun migrate(): Completable {
        // Only completion or an error reaches the caller; ignoreElements discards the user emitted
        // by first.
        return repository.first(createLoginSpecification()).ignoreElements()
    }

    /**
     * Remove SharedPreferences so that next migration could not happen.
     */
    override fun clear() {
        // commit writes synchronously, so both files are empty when clear returns; lazy fields
        // already read keep their old values.
        sharedPreferences.edit().clear().commit()
        obscuredSharedPreferences.edit().clear().commit()
    }

    private fun createLoginSpecification(): LoginSpecification =
        loginSpecificationFactory.create(createAccount())

    private fun createAccount(): LoginBundle {
        return when {
            // WP Pilot credentials win when both pairs are complete.
            hasWpPilotCredentials() -> {
                LoginBundle(email, password, AccountType.WP_PILOT)
            }
            else -> {
                LoginBundle(email, userFBID, AccountType.FACEBOOK)
            }
        }
    }

    private fun hasWpPilotCredentials(): Boolean = email.isNotEmpty() and password.isNotEmpty()

    private fun hasFacebookCredentials(): Boolean = email.isNotEmpty() and userFBID.isNotEmpty()
}
