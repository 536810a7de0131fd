package pl.wp.qualano.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.UpdateRecommendations

/**
 * Publishes the TV home screen recommendations; a failed update is retried by WorkManager.
 */
class RecommendationUpdateWorker(
    context: Context,
    params: WorkerParameters,
    private val updateRecommendations: UpdateRecommendations
) : Worker(context, params) {

    override fun doWork(): Result = try {
        updateRecommendations(applicationContext).blockingAwait()
        Result.success()
    } catch (e: RuntimeException) {
        Result.retry()
    }
}
