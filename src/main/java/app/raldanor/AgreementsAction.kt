/*
 * Runs an action for the given agreement ids, signalling only completion or error.
 */
package app.raldanor

import io.reactivex.Completable

interface AgreementsAction {
    fun invoke(agreementsIds: List<Int>): Completable
}
