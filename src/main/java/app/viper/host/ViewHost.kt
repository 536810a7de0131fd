package app.viper.host

import bundle.ActivityResultsBundle
import bundle.PermissionResultsBundle
import io.reactivex.Observable

/**
 * Interface of the Activity capturing the event
 * that might be needed in other view.
 */

interface ViewHost {

    /**
     * Stream of permission request results captured by the activity.
     */
    fun provideEvents(): Observable<PermissionResultsBundle>

    /**
     * Stream of activity results captured by the activity.
     */
    fun provideActions(): Observable<ActivityResultsBundle>
}
