package jy

/**
 * A view that can show an error to the user.
 */
interface ErrorView {
    fun showError(error: Throwable)
}
