/*
 * Navigation contract the SeltaNo presenter calls for its two confirm actions.
 */
package app.seltano

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface SeltaNoRouting : MvpViewBase<AppCompatActivity> {

    fun openVerification()

    fun openLoginSelection()
}
