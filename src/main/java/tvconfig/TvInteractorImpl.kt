package tvconfig

import app.ui2.BaseInteractor
import common.TvInteractor

/**
 * The interactor of the screens whose presenters make no interactor calls: one shared instance.
 */
class TvInteractorImpl : BaseInteractor(), TvInteractor {

    companion object {
        @JvmField
        val instance = TvInteractorImpl()
    }
}
