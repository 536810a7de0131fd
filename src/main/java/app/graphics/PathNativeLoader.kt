/*
 * Loads the native path library when this class is first initialized.
 */
package app.graphics

abstract class PathNativeLoader {
    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
