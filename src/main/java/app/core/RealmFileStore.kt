/*
 * Checks and deletes the default.realm file in the app's internal files directory. The path is
 * computed on first use and reused afterwards.
 */
package app.core

import android.content.Context

import java.io.File

class RealmFileStore(val context: Context) {
    private val realmPathLazy = lazy { computeRealmPath(this) }

    fun realmFileExists(): Boolean = File(getRealmPath()).exists()

    fun getRealmPath(): String = realmPathLazy.value

    /**
     * Returns false when the file is missing or the delete does not succeed.
     */
    fun deleteRealmFile(): Boolean {
        return if (realmFileExists()) {
            File(getRealmPath()).delete()
        } else false
    }

    companion object {
        fun computeRealmPath(self: RealmFileStore) = self.context.filesDir.absolutePath +
                "/default.realm"
    }
}
