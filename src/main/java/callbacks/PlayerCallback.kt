/*
 * Declares a no-argument callback, called like a function through operator invoke.
 */
package callbacks

interface PlayerCallback {

    operator fun invoke()
}
