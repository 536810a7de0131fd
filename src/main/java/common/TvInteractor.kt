package common

import source.BaseSource

/**
 * Interactor type of presenters that need no interactor calls of their own.
 */
interface TvInteractor : BaseSource
