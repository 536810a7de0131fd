package app.login

import androidx.appcompat.app.AppCompatActivity

/**
 * Facade interface for handling starting [AppCompatActivity].
 */
interface ActivityStarter {
    /**
     * @param popBackStack Optional parameter, false by default.
     */
    fun start(activity: AppCompatActivity, popBackStack: Boolean = false)
}
