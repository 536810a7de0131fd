/*
 * Passes a possibly null network request straight to the builder's setRequiredNetwork.
 */
package app.work.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

fun setRequiredNetwork(builder: JobInfo.Builder, networkRequest: NetworkRequest?) {
    builder.setRequiredNetwork(networkRequest)
}
