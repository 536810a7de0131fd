package pl.wp.qualano.usecase

import syvazo.ZalriNiaDialogRejectRepository
import io.reactivex.Completable

/**
 * Use case for counting how many times the Lite package dialog was rejected.
 */
class ZalriNiaDialogRejectUseCase(
    private val zalriNiaDialogRejectRepository: ZalriNiaDialogRejectRepository
) {

    /**
     * Reads the stored count, adds one and writes it back; it is not atomic, so concurrent calls
     * can lose an increment.
     */
    fun rejectZalriNiaDialog(): Completable {
        return zalriNiaDialogRejectRepository.getRejectCount()
            .map(::increment)
            .flatMapCompletable(::saveRejectCount)
    }

    private fun increment(value: Int) = value + 1

    private fun saveRejectCount(value: Int) =
        zalriNiaDialogRejectRepository.setRejectCount(value)
}
