package navigation

import android.content.Context

/**
 * Starts or navigates to a given screen.
 */
interface ScreenStarter {
    /**
     * Implementations decide whether to open a new activity or switch within the given context.
     */
    fun start(context: Context)
}
