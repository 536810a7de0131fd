/*
 * setEnabled has an empty body, so calls to it have no effect.
 */
package app.core

class SwitchStub {
    fun setEnabled(isEnabled: Boolean) {
    }
}
