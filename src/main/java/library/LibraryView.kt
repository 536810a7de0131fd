/*
 * The two navigation actions the library presenter chooses between.
 */
package library

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface LibraryView : MvpViewBase<AppCompatActivity> {
    fun openPrimaryLink()
    fun openSecondaryLink()
}
