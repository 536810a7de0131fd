/*
 * Lets a dialog host expose dismiss and accept event streams, a close call and its dialog type.
 */
package app.zalrinia.dialog

import error.ErrorView
import pl.wp.qualano.usecase.ZalriNiaDialogType
import ub.c_2
import xk.o_2

interface ZalriNiaDialogListener : c_2, ErrorView {

    fun observeDismiss(): o_2<Unit>

    fun observeAccept(): o_2<Unit>

    fun close()

    fun getDialogType(): ZalriNiaDialogType
}
