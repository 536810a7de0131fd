/*
 * Gives BaseSource subclasses empty defaults for retain-instance changes and detach.
 */
package app.ui2

import source.BaseSource

abstract class BaseInteractor : BaseSource {
    override fun onRetainInstanceChanged(retainInstance: Boolean) {
    }

    override fun onDetach() {
    }
}
