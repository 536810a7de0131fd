/*
 * A no-argument, no-result callback invoked like a function.
 */
package app.chat.nickname

fun interface VoidAction {

    operator fun invoke()
}
