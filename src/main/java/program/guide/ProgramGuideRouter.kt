/*
 * Declares the guide's navigation: going back and opening one program's details.
 */
package program.guide

import android.app.Activity
import app.model.Program
import he.MvpViewBase

interface ProgramGuideRouter : MvpViewBase<Activity> {
    fun goBack()
    fun openProgramDetails(program: Program)
}
