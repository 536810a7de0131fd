/*
 * Resolves a named file in a datastore folder under the application's files directory.
 */
package datastore

import android.content.Context

import java.io.File

fun Context.dataStoreFile(fileName: String) = File(applicationContext.filesDir, "datastore/$fileName")
