/*
 * Opens screens from the program guide through the held activity, and skips each action when no
 * activity is available. goBack starts the screen given as packageListStarter. openProgramDetails
 * queues a dialog showing the program's title, its description and an OK button.
 */
package program.guide

import android.app.Activity
import app.dialog.queue.enqueueFragment
import app.model.Program
import navigation.ScreenStarter
import pl.qualano.R
import pl.wp.qualano.widget.dialog.GenericDialog
import be.BaseActivityHolder

class EpgRouter(
    private val packageListStarter: ScreenStarter

) : BaseActivityHolder<Activity>(), ProgramGuideRouter {

    override fun goBack() {
        activity?.let { packageListStarter.start(it) }
    }

    override fun openProgramDetails(program: Program) {
        activity?.let {
            val title = program.title
            // An empty description is replaced by the dialog_epg_no_description string, so the
            // dialog body always has text.
            val description =
                    if (program.description.isNotEmpty()) program.description
                    else it.getString(R.string.dialog_epg_no_description)

            val dialog = GenericDialog(
                    null, title, description, null,
                    it.getString(R.string.dialog_ok)
            )

            dialog.enqueueFragment(it)
        }
    }
}
