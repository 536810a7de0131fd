/*
 * Provides the process-wide WorkManager instance for the given context.
 */
package superapp.di

import android.content.Context
import androidx.work.WorkManager

class WorkManagerModule {

    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}
