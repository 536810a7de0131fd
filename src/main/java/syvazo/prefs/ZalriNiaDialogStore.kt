package syvazo.prefs

import pl.wp.qualano.usecase.ZalriNiaDialogType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * A store responsible for saving information about [ZalriNiaDialogType]s: their rejection state and the counter
 * value since the last white dialog rejection.
 */
interface ZalriNiaDialogStore {

    /**
     * Counter of dialog showings since the last white dialog rejection; zero when nothing was
     * stored yet.
     */
    fun getDialogCounter(): Single<Int>

    fun setDialogCounter(counter: Int): Completable

    /**
     * Rejection is tracked per dialog type, so rejecting one type leaves the others unchanged.
     */
    fun setDialogRejected(type: ZalriNiaDialogType): Completable

    fun clearDialogRejected(type: ZalriNiaDialogType): Completable

    fun isDialogRejected(type: ZalriNiaDialogType): Single<Boolean>

}
