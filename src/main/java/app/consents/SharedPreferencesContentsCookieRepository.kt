/*
 * Stores the consents cookie as one string in SharedPreferences, under a fixed key, and wraps each
 * read and write in a deferred RxJava source. Nothing touches the preferences until the returned
 * Completable or Single is subscribed.
 */
package app.consents

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

private const val CONSENTS_CONTENTS_KEY = "IABTCF_TCString"

class SharedPreferencesContentsCookieRepository(
    private val sharedPreferences: SharedPreferences
) : ContentsCookieRepository {

    /**
     * The lint suppression allows commit(), which writes synchronously, so the Completable
     * completes only after the value has been written.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveContents(consentsCookie: String): Completable = Completable.fromAction {
        writeContents(consentsCookie)
    }

    override fun clearContents(): Completable = Completable.fromAction {
        removeContents()
    }

    override fun loadContents(): Single<String> = Single.fromCallable {
        readContents()
    }

    private fun removeContents() {
        sharedPreferences.edit()
            .remove(CONSENTS_CONTENTS_KEY)
            .commit()
    }

    /**
     * If the key is missing, the "" default is returned, so a never-saved cookie loads as an empty
     * string.
     */
    private fun readContents(): String? =
        sharedPreferences.getString(CONSENTS_CONTENTS_KEY, "")

    private fun writeContents(consentsCookie: String) {
        sharedPreferences.edit()
            .putString(CONSENTS_CONTENTS_KEY, consentsCookie)
            .commit()
    }
}
