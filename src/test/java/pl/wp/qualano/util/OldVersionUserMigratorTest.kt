/*
 * Runs OldVersionUserMigrator over a repository that only records the LoginBundle of each query.
 * The factory wraps each bundle in `Login`, so `query` can get it back. storeOldUser writes the
 * old app's preferences: the email and Facebook id in one file, and the Base64 password in another
 * only when a password is given. The tests check which bundle the migrator signs in with, and that
 * after `clear()` a new migrator finds nothing to migrate.
 */
package pl.wp.qualano.util

import android.app.Application
import android.content.Context
import android.util.Base64
import app.model.User
import bundle.LoginBundle
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldVersionUserMigratorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Bundles in the order the migrator queried.
     */
    private val logins = mutableListOf<LoginBundle>()

    /**
     * Carries the bundle from the factory to the repository; the cast in `query` fails if the
     * migrator passes any other specification.
     */
    private class Login(val bundle: LoginBundle) : LoginSpecification

    private fun migrator() = OldVersionUserMigrator(object : Repository<User> {
        override fun query(specification: Specification): Observable<List<User>> {
            logins += (specification as Login).bundle
            // Completes with no users, so `migrate()` finishes after the one query.
            return Observable.empty()
        }
    }, object : LoginSpecification.Factory {
        override fun create(loginBundle: LoginBundle): LoginSpecification = Login(loginBundle)
    }, context)

    /**
     * `commit()` writes synchronously, so a migrator built afterwards reads these values.
     */
    private fun storeOldUser(facebookId: String, password: String?) {
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
            .putString("email", "anna@example.com").putString("userFBID", facebookId).commit()
        // The password is stored as Base64 of its UTF-8 bytes, with no line breaks.
        if (password != null) context.getSharedPreferences("myPrefs2", Context.MODE_PRIVATE).edit()
            .putString("password", Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)).commit()
    }

    @Test
    fun `an old version's user signs in with the stored password once, then is forgotten`() {
        storeOldUser(facebookId = "fb-1", password = "secret1")

        val migrator = migrator()
        assertTrue(migrator.needsMigration())
        migrator.migrate().blockingAwait()
        migrator.clear()

        assertEquals(listOf(LoginBundle("anna@example.com", "secret1", AccountType.WP_PILOT)), logins)
        // A new migrator reads the preferences again, so `false` shows that `clear()` removed the
        // stored user.
        assertFalse(migrator().needsMigration())
    }

    @Test
    fun `without a password the Facebook id signs in`() {
        storeOldUser(facebookId = "fb-1", password = null)

        migrator().migrate().blockingAwait()

        // Without a password, the Facebook id takes the password's place, with the FACEBOOK
        // account type.
        assertEquals(listOf(LoginBundle("anna@example.com", "fb-1", AccountType.FACEBOOK)), logins)
    }
}
