/*
 * Returns the scheduler's allPendingJobs as a List<JobInfo>, without filtering or copying it.
 */
package app.work.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

object PendingJobsReader {
    fun getPendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        val allPendingJobs: List<JobInfo>
        allPendingJobs = jobScheduler.allPendingJobs
        return allPendingJobs
    }
}
