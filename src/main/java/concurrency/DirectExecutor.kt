/*
 * Runs each submitted Runnable synchronously on the calling thread, without queueing.
 */
package concurrency

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {

    override fun execute(r: Runnable) {
        r.run()
    }
}
