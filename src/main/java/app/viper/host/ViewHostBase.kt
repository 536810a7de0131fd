package app.viper.host

import android.content.Context
import be.BaseActivityHolder
import bundle.ActivityResultsBundle
import bundle.PermissionResultsBundle
import io.reactivex.Observable

/**
 * Base class for [holders.BaseActivityHolder] holding context
 * that requires access to events (e.g. permissions request results)
 * captured by the activity.
 */

abstract class ViewHostBase<RelatedContext : Context> : BaseActivityHolder<RelatedContext>() {

    /**
     * Returns null when the related context is absent or is not a ViewHost, so callers must handle
     * a missing stream.
     */
    fun getEvents(): Observable<PermissionResultsBundle>? = (getRelatedContext() as? ViewHost)?.provideEvents()

    /**
     * Same null rule as getEvents, for activity results.
     */
    fun getActions(): Observable<ActivityResultsBundle>? = (getRelatedContext() as? ViewHost)?.provideActions()
}
