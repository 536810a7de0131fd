/*
 * Finds the one registered PlayerPresenter and refreshes it, subscribing on the main thread and
 * sending errors to handleError.
 */
package pl.wp.qualano.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import callbacks.PlayerAction
import io.reactivex.rxkotlin.subscribeBy
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.viper.player.PlayerPresenter
import app.core.handleError

class PresenterStartupTask : PlayerAction {

    @SuppressLint("CheckResult")
    override fun invoke() {
        Moviper.getInstance()
            .getPresenters(PlayerPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { PresenterNotFoundMapper(it) }
            .doOnSuccess { PresenterActionCaller().applyToPlayerPresenter(it) }
            .ignoreElement()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeBy(::logError, ::emptyCompletion)
    }

    private companion object {
        fun logError(error: Throwable) {
            error.handleError()
        }

        fun emptyCompletion() {
            /*no-op*/
        }
    }
}
