package syvazo.prefs

import pl.wp.qualano.usecase.ZalriNiaDialogType
import xk.a_2
import xk.x_2

/**
 * A store responsible for saving information about [ZalriNiaDialogType]s: their rejection state and the counter
 * value since the last white dialog rejection.
 */
interface ZalriNiaDialogStore {

    /**
     * Counter of dialog showings since the last white dialog rejection; zero when nothing was
     * stored yet.
     */
    fun getDialogCounter(): x_2<Int>

    fun setDialogCounter(counter: Int): a_2

    /**
     * Rejection is tracked per dialog type, so rejecting one type leaves the others unchanged.
     */
    fun setDialogRejected(type: ZalriNiaDialogType): a_2

    fun clearDialogRejected(type: ZalriNiaDialogType): a_2

    fun isDialogRejected(type: ZalriNiaDialogType): x_2<Boolean>

}
