/*
 * Reacts to the TV provider's initialize-programs broadcast by scheduling a one-time
 * RecommendationUpdateWorker run that waits for a connected network. The WorkManager is injected
 * lazily and only resolved when that action arrives; any other action does nothing beyond the base
 * handling.
 */
package pl.wp.qualano.viper.androidtv.recommendations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.wp.qualano.worker.RecommendationUpdateWorker

@AndroidEntryPoint(BroadcastReceiver::class)
class RecommendationsReceiver : Hilt_RecommendationsReceiver() {

    @Inject
    lateinit var workManager: Lazy<WorkManager>

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // The generated Hilt base class performs field injection in its onReceive, so this call
        // must come before workManager is read.
        super.onReceive(
            context,
            intent
        )
        when (intent.action) {
            TvContractCompat.ACTION_INITIALIZE_PROGRAMS -> {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val workRequest = OneTimeWorkRequestBuilder<RecommendationUpdateWorker>()
                    .setConstraints(constraints)
                    .build()
                // Unique work under one name means repeated broadcasts do not run parallel
                // updates: APPEND_OR_REPLACE chains the new request after unfinished work with
                // that name, or replaces it if that work failed or was cancelled.
                workManager.get().enqueueUniqueWork(
                    "RecommendationUpdateWork",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
            }
        }
    }
}
