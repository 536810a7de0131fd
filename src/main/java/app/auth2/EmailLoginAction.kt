/*
 * Invokable action taking an email and returning a Completable for the login.
 */
package app.auth2

import io.reactivex.Completable

interface EmailLoginAction {
    operator fun invoke(email: String): Completable
}
