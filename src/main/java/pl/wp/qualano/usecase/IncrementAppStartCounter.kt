/*
 * Reads the stored counter, adds one to it and passes the sum to saveCounter, returning the chain
 * these calls build.
 */
package pl.wp.qualano.usecase

import zalrinia.ZalriNiaDialogRejectRepository

class IncrementAppStartCounter(
    private val zalriNiaDialogRejectRepository: ZalriNiaDialogRejectRepository,
) {

    operator fun invoke() = zalriNiaDialogRejectRepository.getCounter()
        .B { latest -> latest + 1 }
        .u(zalriNiaDialogRejectRepository::saveCounter)
}
