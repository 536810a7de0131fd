/*
 * Picks which promo dialog type, if any, to offer the current user, and filters out types the
 * dialog store marks as rejected. observeDialogType joins the user with the remote-config time
 * window and passes both to resolveDialogType, which branches on user type; guests get nothing.
 * The white case also runs showWhiteDialog, which can clear that type's rejected flag.
 */
package pl.wp.qualano.usecase

import app.core.RemoteConfigSource
import core.flatMapCompletableKeepingValue
import core.mapNotNullSingle
import core.pairWith
import core.secondsToMillis
import app.rx.e_2
import app.model.User
import org.joda.time.DateTime
import org.joda.time.Interval
import pl.wp.qualano.data.entity.ZalriNiaPromoTimeWindow
import pl.wp.qualano.data.entity.UserType
import syvazo.prefs.ZalriNiaDialogStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class ZalriNiaPromoUseCase(
	private val getCurrentUser: GetCurrentUser,
	private val remoteConfigProvider: RemoteConfigSource,
	private val zalriNiaDialogRejectRepository: ZalriNiaDialogStore,
	private val incrementAppStartCounter: ZalriNiaDialogRejectUseCase
) {

	fun observeDialogType(): Maybe<ZalriNiaDialogType> =
		e_2.b(getCurrentUser.getUser(), remoteConfigProvider.getRemoteConfig().map { it.zalriNiaPromoTimeWindow })
			.flatMapMaybe { (user, timeWindow) ->
				resolveDialogType(user, timeWindow)
			}

	/**
	 * Each type is paired with its rejected flag so the flag can be filtered on while the type is
	 * kept; only types with a false flag pass.
	 */
	fun resolveDialogType(user: User, timeWindow: ZalriNiaPromoTimeWindow): Maybe<ZalriNiaDialogType> =
		when (user.type) {
			UserType.FREEMIUM -> resolveFreemiumDialog(user, timeWindow)
			UserType.PREMIUM -> resolvePremiumDialog(user)
			UserType.GUEST -> Maybe.empty()
		}.flatMapSingle { zalriNiaDialogRejectRepository.isDialogRejected(it) pairWith it }
			.filter { !it.second }
			.map { it.first }

	fun resolveFreemiumDialog(currentUser: User, timeWindow: ZalriNiaPromoTimeWindow): Maybe<ZalriNiaDialogType> =
		Single.fromCallable { currentUser }
			.filter {
				it.hasAdZalriNia()
			}
			.flatMap {
				DateTime.now().let { currentTime ->
					when {
						// Branches are checked in order, so the first matching window wins; each
						// Joda Interval throws if its end comes before its start.
						Interval(timeWindow.startDate, timeWindow.endDate.K(5)).e(currentTime) -> Maybe.fromCallable { ZalriNiaDialogType.WHITE }
							.flatMapCompletableKeepingValue { showWhiteDialog() }

						Interval(timeWindow.endDate.K(5), timeWindow.endDate).e(currentTime) -> Maybe.fromCallable {
							ZalriNiaDialogType.PINK
						}

						else -> Maybe.empty()
					}
				}
			}

	/**
	 * Acts only when WHITE is marked rejected: it calls rejectZalriNiaDialog, reads the counter
	 * and clears the flag when the counter is a multiple of 5 no greater than 25; for example, 10
	 * clears it, while 12 or 30 do not.
	 */
	fun showWhiteDialog(): Completable {
		return zalriNiaDialogRejectRepository.isDialogRejected(ZalriNiaDialogType.WHITE)
			.filter { wasRejected -> wasRejected }
			.flatMapCompletableKeepingValue {
				incrementAppStartCounter.rejectZalriNiaDialog()
			}
			.flatMapSingle { zalriNiaDialogRejectRepository.getDialogCounter() }
			.filter { it % 5 == 0 && it <= 25 }
			.flatMapCompletable {
				zalriNiaDialogRejectRepository.clearDialogRejected(ZalriNiaDialogType.WHITE)
			}
	}

	fun resolvePremiumDialog(currentUser: User): Maybe<ZalriNiaDialogType> =
		Single.fromCallable { currentUser }
			.mapNotNullSingle {
				it.subscriptions.firstOrNull { sub ->
					sub.packageId == 134 && sub.planId == 705
				}
			}
			.flatMap {
				// endsAt goes through secondsToMillis because Joda's DateTime(Long) takes epoch
				// milliseconds.
				DateTime(secondsToMillis(it.endsAt)).let { endDate ->
					val currentDate = DateTime.now()
					if (Interval(endDate.K(5), endDate).e(currentDate)) {
						Maybe.fromCallable { ZalriNiaDialogType.BLUE }
					} else {
						Maybe.empty()
					}
				}
			}

	/**
	 * True when any entitled acquisition has exactly this code; an empty list gives false.
	 */
	fun User.hasAdZalriNia(): Boolean = entitledAcquisitions.any { it.code == "adlite" }
}
