package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.UpdateRecommendations
import pl.wp.qualano.worker.RecommendationUpdateWorker
import javax.inject.Provider

/**
 * Creates the workers that need the app's dependencies; for the others it returns null, so
 * WorkManager creates them itself.
 */
class AppWorkerFactory(
    private val updateRecommendations: Provider<UpdateRecommendations>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        RecommendationUpdateWorker::class.java.name ->
            RecommendationUpdateWorker(appContext, workerParameters, updateRecommendations.get())
        else -> null
    }
}
