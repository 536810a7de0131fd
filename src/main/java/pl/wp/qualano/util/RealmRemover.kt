/*
 * Finds and deletes the "default.realm" file in the app's private files directory.
 */
package pl.wp.qualano.util

import android.content.Context

import java.io.File

class RealmRemover(private val context: Context) {

    private val oldRealmFilePath by lazy {
        context.filesDir.absolutePath + "/default.realm"
    }

    fun oldRealmExists() = File(oldRealmFilePath).exists()

    /**
     * Returns false when the file is absent or deletion fails.
     */
    fun deleteOldRealm() =
        if (oldRealmExists()) File(oldRealmFilePath).delete()
        else false
}
