package app.work.jobs

import android.app.job.JobScheduler

/**
 * Gets a JobScheduler limited to the androidx.work.systemjobscheduler namespace from the given
 * scheduler.
 */
object WorkManagerJobScheduler {
    fun forWorkManagerNamespace(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
