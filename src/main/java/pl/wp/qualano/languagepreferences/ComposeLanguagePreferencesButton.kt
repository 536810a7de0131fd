/*
 * Compose icon button that, when clicked, opens the bottom-sheet preferences fragment over the
 * hosting activity's content. The fragment instance comes from a Hilt entry point on the activity
 * and gets the current playerKey as its only argument. The value read at click time is what the
 * sheet receives, so set playerKey before the user can press the button.
 */
package pl.wp.qualano.languagepreferences

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import pl.wp.qualano.languagepreferences.internal.ui.bottomsheet.BottomSheetPreferencesFragment

internal class ComposeLanguagePreferencesButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var playerKey: String? = null

    init {
        // Focus and click flags let the view take key and touch input.
        isFocusable = true
        isClickable = true
    }

    @Composable
    override fun Content() {
        IconButton(
            onClick = {
                this.showDialogFragment()
            }
        ) {
            Icon(
                Icons.Default.Settings,
                stringResource(R.string.language_preferences),
                tint = Color.White
            )
        }
    }

    private fun showDialogFragment() {
        // Throws IllegalStateException if the view was built with a context that is not a
        // FragmentActivity, since the fragment manager comes from it.
        val activity = context as? FragmentActivity ?: error("Context must be a FragmentActivity")
        // EntryPointAccessors.fromActivity needs a Hilt-enabled activity.
        val sheetFragment = dagger.hilt.android.EntryPointAccessors.fromActivity(activity, BottomSheetFragmentProvider::class.java).bottomSheetFragment
        sheetFragment.arguments = Bundle().apply {
            putString("languagePreferences.playerKey", playerKey)
        }
        // The sheet is added over android.R.id.content rather than replacing it. It is pushed on
        // the back stack under the class's simple name, so Back removes it.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, sheetFragment, BottomSheetPreferencesFragment::class.java.simpleName)
            .setReorderingAllowed(true)
            .addToBackStack(BottomSheetPreferencesFragment::class.java.simpleName)
            .commit()
    }
}
