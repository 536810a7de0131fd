/*
 * Persists one rejection flag in SharedPreferences behind Rx types. Reads return false until the
 * Completable from rejectPackageView is subscribed and writes true.
 */
package zalrinia

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

class SharedPreferencesRejectionStore(
    private val sharedPreferences: SharedPreferences
) : ZalriNiaRejectionStore {

    @SuppressLint("ApplySharedPref")
    override fun rejectPackageView(): Completable =
        Completable.fromAction { saveRejection() }

    override fun isPackageViewRejected(): Single<Boolean> =
        Single.fromCallable { readRejection() }


    /**
     * commit writes synchronously, so the Completable completes only after the write returns.
     */
    private fun saveRejection() = sharedPreferences
        .edit()
        .putBoolean(KEY, true)
        .commit()

    private fun readRejection(): Boolean = sharedPreferences.getBoolean(KEY, false)
}

private const val KEY = "Lite_Package_View_Rejection"
