/*
 * Holds the user's available TVODs in a state flow and turns them into per-VOD access states.
 * restorePurchases fills the list, but skips the download when the change timestamp shows nothing
 * newer than the last fetch. refreshPurchases runs it on each authentication change and resets
 * that timestamp first.
 */
package pl.wp.qualano.service

import app.auth.AuthState
import app.scheduler.SchedulerProvider
import io.reactivex.Observable
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import time.currentTimestamp
import app.raldanor.TimestampProvider
import app.raldanor.TvodAccessState
import app.raldanor.TvodListProvider
import app.raldanor.TvodRepository
import app.tornetro.AvailableTvod

class AvailableVodsServiceImpl(
  private val getAvailableTvodsChange: TimestampProvider,
  private val getAvailableTvods: TvodListProvider,
  private val dispatchersProvider: SchedulerProvider,
  private val authenticationState: Observable<AuthState>
) : TvodRepository {
  private val availableTvodsState: MutableStateFlow<List<AvailableTvod>> = MutableStateFlow(
    emptyList()
  )
  /**
   * Zero means no fetch has happened yet, so restorePurchases skips the change check and downloads
   * the list.
   */
  private val lastRefreshTime: MutableStateFlow<Long> = MutableStateFlow(0)

  override val availableTvods: MutableStateFlow<List<AvailableTvod>>
    get() = availableTvodsState

  override fun observeAccessState(vodId: Int): Flow<TvodAccessState> {
    return availableTvodsState.mapLatest { it.checkVodAvailability(vodId) }
      .flatMapLatest { result ->
        channelFlow {
          send(result)

          if (result is TvodAccessState.Rented) {
            // A rental sends Rented at once and Unavailable when playableUntilTimestamp passes.
            // For example, until 5000 at now 3000 gives a 2000 ms delay, and a past timestamp
            // sends Unavailable at once.
            val job: Job = launch(dispatchersProvider.computationScheduler()) {
              val millisUntilUnavailable =
                result.playableUntilTimestamp - currentTimestamp()
              if (millisUntilUnavailable > 0) {
                delay(millisUntilUnavailable)
              }
              send(TvodAccessState.Unavailable)
            }

            // Keeps the channel open until a newer list replaces it or the collector stops, then
            // cancels the pending expiry so no stale Unavailable is sent.
            awaitClose()
            job.cancel()
          }
        }
      }
      .onStart {
        // refresh state if user still is not allowed to watch this vod when somebody will start collecting
        if (!isPlayable(vodId)) {
          restorePurchases()
        }
      }
  }

  fun List<AvailableTvod>.checkVodAvailability(vodId: Int): TvodAccessState {
    // Looks vodId up in the current state value; a null availableTill means owned with no end.
    val vod = availableTvodsState.value.firstOrNull { it.productId == vodId }
      ?: return TvodAccessState.Unavailable
    val availableTill = vod.availableTill
    return if (availableTill == null) {
      TvodAccessState.Owned
    } else {
      if (currentTimestamp() < availableTill) {
        TvodAccessState.Rented(availableTill)
      } else {
        TvodAccessState.Unavailable
      }
    }
  }

  override fun isPlayable(vodId: Int): Boolean {
    return availableTvodsState.value.checkVodAvailability(vodId).isPlayable
  }

  /**
   * refresh is delayed until the user is logged in
   */
  override suspend fun refreshPurchases() {
    authenticationState.asFlow().collectLatest {
      // Each auth emission forces the next restore to download in full, and collectLatest cancels
      // a restore still running.
      lastRefreshTime.value = 0
      if (it is AuthState.LoggedIn) {
        restorePurchases()
      }
    }
  }

  override suspend fun restorePurchases() {
    if (lastRefreshTime.value != 0L) {
      // For example, a last fetch at 1000 with a change at 900 returns early, while a change at
      // 1200 downloads again.
      if (getAvailableTvodsChange().await() <= lastRefreshTime.value) {
        return
      }
    }
    // Taken before the download, so changes made during it count as newer next time.
    val refreshTime = System.currentTimeMillis()
    availableTvodsState.value = getAvailableTvods().await()
    lastRefreshTime.value = refreshTime
  }
}
