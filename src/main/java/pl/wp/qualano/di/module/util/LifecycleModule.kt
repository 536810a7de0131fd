/*
 * Supplies the lifecycle of the whole app process, not that of one activity.
 */
package pl.wp.qualano.di.module.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

class LifecycleModule {

    fun provideProcessLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle
}
