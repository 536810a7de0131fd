/*
 * Routing contract for the picker; close ends the screen.
 */
package app.velmetec

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface VelmeTecRouting : MvpViewBase<AppCompatActivity> {
    fun close()
}
