/*
 * Declares a no-argument action, called like a function through operator invoke.
 */
package callbacks

interface PlayerAction {

    operator fun invoke()
}
