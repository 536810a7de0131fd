package mypackages

/**
 * A presenter that shows the user's own packages; the package list closes it when it opens.
 */
interface ShowMyPackagesPresenter {
    fun close()
}
