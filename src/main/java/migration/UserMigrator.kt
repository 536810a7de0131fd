package migration

import io.reactivex.Completable

/**
 * Moves a user that an old app version stored into the current sign-in, once.
 */
interface UserMigrator {

    fun needsMigration(): Boolean

    fun migrate(): Completable

    fun clear()
}
