/*
 * Bridges Facebook SDK login callbacks into an RxJava stream. A success is emitted as an item,
 * while cancel and error end the stream with wrapping exceptions.
 */
package app.core

import com.facebook.FacebookException
import com.facebook.login.LoginResult
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.exception.FacebookLoginCanceledException
import pl.wp.qualano.exception.FacebookLoginException
import com.facebook.FacebookCallback
import io.reactivex.Observable

class FacebookLoginCallback : FacebookCallback<LoginResult> {
    /**
     * Subscribers get only results delivered after they subscribe, and once cancel or error
     * terminates the subject, later results are ignored.
     */
    private val loginResultSubject: PublishSubject<LoginResult> = PublishSubject.create()

    val loginResults: Observable<LoginResult>
        get() = loginResultSubject

    override fun onSuccess(result: LoginResult) {
        loginResultSubject.onNext(result)
    }

    override fun onCancel() {
        loginResultSubject.onError(FacebookLoginCanceledException())
    }

    override fun onError(error: FacebookException) {
        loginResultSubject.onError(FacebookLoginException(error))
    }
}
