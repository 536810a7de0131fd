/*
 * Hashes the string's UTF-8 bytes with MD5 and returns lowercase hex.
 */
package pl.wp.android.wppixel.utils

import java.security.MessageDigest

internal fun String.toMD5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    return bytes.joinToString("") {
        "%02x".format(it)
    }
}
