package app.velmetec

import androidx.appcompat.app.AppCompatActivity
import routings.MvpViewBase

/**
 * Routing for the favourite channels screen.
 */
interface VelmeTecRouting : MvpViewBase<AppCompatActivity> {
    fun close()
}
