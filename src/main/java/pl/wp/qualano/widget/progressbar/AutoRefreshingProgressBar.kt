/*
 * A horizontal ProgressBar that fills from 0 to 100 percent as the clock moves from a start time
 * to an end time. setTimeRange stores the range and restarts an Rx interval. That interval shows
 * the bar on its first tick and recomputes the percentage each period. At 100 it hides the bar and
 * emits on progressFinishEvents. Attaching restarts the timer, detaching disposes it, and the
 * range survives state saving through a Bundle.
 */
package pl.wp.qualano.widget.progressbar

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import pl.qualano.R

/**
 * A progress bar that periodically refreshes its progress between a start and an end time.
 */
class AutoRefreshingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

  /**
   * Current timer subscription, disposed before each restart and on detach so only one timer runs
   * at a time.
   */
  private var refreshDisposable: Disposable? = null
  /**
   * -1 means unset, and restartTimer then signals finish at once without starting a timer.
   */
  private var startTimeInMillis: Long = -1
  private var endTimeInMillis: Long = -1
  private var refreshScale: Long = 1000
  /**
   * Height remembered by showView so it can be restored after hideView zeroes it.
   */
  private var savedHeight: Int = 0

  private val progressFinishSubject = PublishSubject.create<Unit>()
  val progressFinishEvents: Observable<Unit> = progressFinishSubject

  init {
    progressDrawable = ContextCompat.getDrawable(context, R.drawable.horizontal_progress)
    max = 100
  }

  fun setTimeRange(startTimeInMillis: Long, endTimeInMillis: Long) {
    this.startTimeInMillis = startTimeInMillis
    this.endTimeInMillis = endTimeInMillis
    // The tick period is one hundredth of the range; for a range from 0 to 60000 ms this gives 600
    // ms, about one tick per percent.
    refreshScale = (endTimeInMillis - startTimeInMillis) / 100
    restartTimer()
  }

  fun showView(view: View) {
    val params = view.layoutParams
    // A zero height means hideView ran earlier, so the remembered height is put back; otherwise
    // the first nonzero height seen is remembered.
    if (params.height == 0) {
      params.height = savedHeight
      view.requestLayout()
    } else if (savedHeight == 0) {
      savedHeight = params.height
    }
    view.visibility = View.VISIBLE
  }

  fun hideView(view: View) {
    view.visibility = View.GONE
    view.layoutParams.height = 0
    view.requestLayout()
  }

  fun isComplete(currentProgress: Int) = currentProgress >= 100

  fun computePercent(startTimeInMillis: Long, endTimeInMillis: Long): Int {
    val now = DateTime.now().millis
    // Example: start 1000, end 11000 and now 6000 give 5000 / 10000 * 100 = 50; before the start
    // time the result is negative.
    return ((now - startTimeInMillis).toFloat() / (endTimeInMillis - startTimeInMillis) * 100).toInt()
  }

  /**
   * Runs [consumer] for the first emitted item only.
   */
  fun <T> Flowable<T>.doOnFirst(consumer: Consumer<T>): Flowable<T> =
      publish { items ->
        items.mergeWith(items
            .take(1)
            .doOnNext(consumer)
            .ignoreElements())
      }

  private fun setProgressCompat(progress: Int) {
    // The animated setProgress overload exists only from API 24 on, so older versions set the
    // value without animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      setProgress(progress, true)
    } else {
      this.progress = progress
    }
  }

  fun restartTimer() {
    refreshDisposable?.dispose()

    if (startTimeInMillis < 0 || endTimeInMillis < 0) {
      progressFinishSubject.onNext(Unit)
      return
    }

    // The first tick waits until the start time, and a start already in the past starts ticking at
    // once. Show and hide run on the main thread, the percentage is computed on io, and takeUntil
    // passes the first value at or above 100 and then completes.
    refreshDisposable = Flowable.interval(startTimeInMillis - DateTime.now().millis, refreshScale,
        TimeUnit.MILLISECONDS)
        .onBackpressureDrop()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnFirst { showView(this) }
        .doFinally { hideView(this) }
        .unsubscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.io())
        .map { computePercent(startTimeInMillis, endTimeInMillis) }
        .takeUntil(Predicate { isComplete(it) })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { setProgressCompat(it) }
        .doOnComplete {
          // Runs only on normal completion, when the percentage reaches 100, so disposal never
          // emits a finish event.
          hideView(this)
          progressFinishSubject.onNext(Unit)
        }
        .subscribe()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    restartTimer()
  }

  override fun onDetachedFromWindow() {
    refreshDisposable?.dispose()
    super.onDetachedFromWindow()
  }

  /**
   * Saves the range and tick period next to the superclass state so a recreated view resumes the
   * same countdown.
   */
  override fun onSaveInstanceState(): Parcelable? {
    return bundleOf(
        KEY_SUPER_STATE to super.onSaveInstanceState(),
        KEY_START_TIME to startTimeInMillis,
        KEY_END_TIME to endTimeInMillis,
        KEY_REFRESH_SCALE to refreshScale)
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state is Bundle) {
      startTimeInMillis = state.getLong(KEY_START_TIME, -1)
      endTimeInMillis = state.getLong(KEY_END_TIME, -1)
      refreshScale = state.getLong(KEY_REFRESH_SCALE, 1000)
      super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  private companion object {
    private const val KEY_SUPER_STATE = "key_super_state"
    private const val KEY_START_TIME = "key_start_time"
    private const val KEY_END_TIME = "key_end_time"
    private const val KEY_REFRESH_SCALE = "key_refresh_scale"
  }
}
