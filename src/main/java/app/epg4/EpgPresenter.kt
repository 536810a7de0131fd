/*
 * Wires an attached EPG view's click streams to program loading and navigation, registering each
 * subscription through addDisposable. Back clicks fetch the program for the view's current id and
 * display it. Details clicks publish a statistic, then open the EPG. Channel clicks start
 * playback. Every error is handled against the stored context.
 */
package app.epg4

import android.content.Context
import app.core.handleErrorInContext
import io.reactivex.rxkotlin.subscribeBy
import logger.event.CustomEventStatistic
import app.logging2.LoggerHub
import base.BasePresenter

class EpgPresenter(
	interactor: EpgInteractor,
	routing: EpgRouting,
	private val log: LoggerHub,
	private val context: Context) :
	BasePresenter<EpgView, EpgInteractor, EpgRouting>(interactor, routing) {

	override fun attachView(view: EpgView?) {
		super.attachView(view)

		// view!! throws when attachView receives null. The id is read on each click, and an error
		// from any lookup ends this subscription.
		addDisposable(
			view!!.getBackClicks()
				.flatMapSingle { interactor.getProgramById(view.getProgramId()) }
				.subscribeBy(onError = ::handleProgramError, onNext = { view.displayProgram(it) }))

		addDisposable(
			view.getDetailsButtonClicks()
				.doOnNext { log.publishStatistic(CustomEventStatistic("programTvDetailsScreenBtnClick")) }
				.subscribeBy(onError = this::handleCardsError, onNext = routing::openEpg))

		// Subscriptions are independent: an error here leaves the other streams running.
		addDisposable(
			view.getChannelClicks()
				.subscribeBy(onError = this::handleChannelError, onNext = routing::openPlayer))
	}

	private fun handleProgramError(throwable: Throwable) =
			throwable.handleErrorInContext(context)

	private fun handleChannelError(throwable: Throwable) =
			throwable.handleErrorInContext(context)

	private fun handleCardsError(throwable: Throwable) =
			throwable.handleErrorInContext(context)
}
