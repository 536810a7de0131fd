/*
 * A WorkManager worker whose doWork reports success at once, without doing any work or reading its
 * inputs.
 */
package pl.wp.qualano.receiver.salesmanago

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class SalesmanagoSyncWorker(
    private val appContext: Context,
    private val params: WorkerParameters
) : Worker(appContext, params) {

    override fun doWork(): Result {
        return Result.success()
    }
}
