/*
 * Persists dialog state in SharedPreferences behind Rx types, keeping an integer counter and one
 * Boolean rejection flag per ZalriNiaDialogType. Each public method wraps a private extension that
 * reads or commits a single key. Storage is touched only when the returned Single or Completable
 * is subscribed, on the subscribing thread, and every resubscription repeats the read or write.
 */
package syvazo.prefs

import android.annotation.SuppressLint
import android.content.SharedPreferences
import pl.wp.qualano.usecase.ZalriNiaDialogType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of the [ZalriNiaDialogStore] based on the [SharedPreferences].
 */
class SharedPrefsZalriNiaDialogStore(private val preferences: SharedPreferences) : ZalriNiaDialogStore {
    
    /**
     * Reading is deferred until the returned Single is used, so building it never touches the
     * preferences.
     */
    override fun getDialogCounter(): Single<Int> = Single.fromCallable { preferences.readCounter() }

    /**
     * commit writes synchronously; the work runs inside the Completable block, which completes only after
     * the value is stored.
     */
    @SuppressLint("ApplySharedPref")
    override fun setDialogCounter(counter: Int): Completable = Completable.fromAction {
        preferences.writeCounter(counter)
    }

    /**
     * Like setDialogCounter, this completes only after commit has stored the flag.
     */
    @SuppressLint("ApplySharedPref")
    override fun setDialogRejected(type: ZalriNiaDialogType): Completable = Completable.fromAction {
        preferences.setRejectedFlag(type)
    }

    /**
     * This stores false instead of removing the key, so isDialogRejected cannot tell a cleared
     * type from one never rejected.
     */
    @SuppressLint("ApplySharedPref")
    override fun clearDialogRejected(type: ZalriNiaDialogType): Completable = Completable.fromAction {
        preferences.clearRejectedFlag(type)
    }

    override fun isDialogRejected(type: ZalriNiaDialogType): Single<Boolean> = Single.fromCallable {
        preferences.isRejectedFlag(type)
    }

    private fun SharedPreferences.readCounter(): Int {
        // The counter reads 0 until the first write.
        return getInt(COUNTER_SINCE_LAST_WHITE_DIALOG_REJECT, 0)
    }

    private fun SharedPreferences.writeCounter(counter: Int) {
        edit().putInt(COUNTER_SINCE_LAST_WHITE_DIALOG_REJECT, counter).commit()
    }

    private fun SharedPreferences.setRejectedFlag(type: ZalriNiaDialogType) {
        edit().putBoolean(type.rejectionKey, true).commit()
    }

    private fun SharedPreferences.clearRejectedFlag(type: ZalriNiaDialogType) {
        edit().putBoolean(type.rejectionKey, false).commit()
    }

    private fun SharedPreferences.isRejectedFlag(type: ZalriNiaDialogType): Boolean {
        return getBoolean(type.rejectionKey, false)
    }

    /**
     * Each type gets its own key, and because this when has no else, adding a new
     * ZalriNiaDialogType value fails to compile until it is mapped here.
     */
    private val ZalriNiaDialogType.rejectionKey
        get() = when (this) {
            ZalriNiaDialogType.WHITE -> WHITE_DIALOG_REJECTED
            ZalriNiaDialogType.PINK -> PINK_DIALOG_REJECTED
            ZalriNiaDialogType.BLUE -> BLUE_DIALOG_REJECTED
        }

    /**
     * These strings are the stored key names, so renaming one leaves existing values unreadable.
     */
    companion object {
        private const val COUNTER_SINCE_LAST_WHITE_DIALOG_REJECT = "COUNTER_SINCE_LAST_WHITE_DIALOG_REJECT"
        private const val WHITE_DIALOG_REJECTED = "WHITE_DIALOG_REJECTED"
        private const val PINK_DIALOG_REJECTED = "PINK_DIALOG_REJECTED"
        private const val BLUE_DIALOG_REJECTED = "BLUE_DIALOG_REJECTED"
    }

}
