package common

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/**
 * A preference file whose values are kept obscured, each as Base64 of its UTF-8 text, so that
 * they are not readable in the file as they stand. Reads give the plain values; edit() edits the
 * file itself.
 */
class ObscuredSharedPreferences(private val context: Context, private val delegate: SharedPreferences) {

    fun getString(key: String, defValue: String?): String? = delegate.getString(key, null)?.let(::reveal) ?: defValue

    fun getInt(key: String, defValue: Int): Int = delegate.getString(key, null)?.let(::reveal)?.toInt() ?: defValue

    fun edit(): SharedPreferences.Editor = delegate.edit()

    private fun reveal(value: String): String = String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
}
