/*
 * A single-method callback that receives a Throwable and is invoked like a function.
 */
package app.chat.nickname

fun interface ErrorCallback {

    operator fun invoke(cause: Throwable)
}
