/*
 * Declares four no-argument lifecycle hooks: start, stop, pause and resume.
 */
package app.callbacks

interface LifecycleCallbacks {

    fun onStart()

    fun onStop()

    fun onPause()

    fun onResume()
}
