/*
 * Routing contract for card verification, bound to an AppCompatActivity.
 */
package app.cardverification2

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface CardVerificationRouting : MvpViewBase<AppCompatActivity> {

    fun open3dsBrowser()
}
