/*
 * Returns the url of a library's first license, or null.
 */
package app.openlicenses

import app.model.OpenSourceLibrary

fun OpenSourceLibrary.firstLicenseUrl(): String? = licenses.firstOrNull()?.url
