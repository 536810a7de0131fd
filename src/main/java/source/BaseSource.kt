package source

/**
 * Interactor contract of a VIPER screen: told when its presenter is retained or detached.
 */
interface BaseSource {
    fun onRetainInstanceChanged(retainInstance: Boolean)

    fun onDetach()
}
