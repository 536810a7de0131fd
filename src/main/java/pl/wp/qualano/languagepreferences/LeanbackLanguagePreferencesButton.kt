/*
 * View button that inflates the button_subtitles layout and, on a click of its subtitlesButton,
 * opens the sidebar preferences fragment over the activity's content. The fragment comes from a
 * Hilt entry point on the activity. Its arguments are the activity intent's extras plus the
 * current playerKey.
 */
package pl.wp.qualano.languagepreferences

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/**
 * Button that opens the sidebar language preferences fragment in the activity hosting the button.
 */
class LeanbackLanguagePreferencesButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    var playerKey: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.button_subtitles, this, true)
        findViewById<View>(R.id.subtitlesButton).setOnClickListener {
            showLanguagePreferencesFragment()
        }
    }

    /**
     * Public, so it can be called directly as well as from the click listener.
     */
    fun showLanguagePreferencesFragment() {
        // Throws IllegalStateException unless the view's context is a FragmentActivity.
        val activity = context as? FragmentActivity ?: error("Context must be a FragmentActivity")
        val sideBarFragment = dagger.hilt.android.EntryPointAccessors.fromActivity(activity, SideBarFragmentProvider::class.java).sideBarFragment
        val fragmentManager = activity.supportFragmentManager
        // Intent.getExtras returns null when the intent has no extras, so an empty Bundle is used
        // instead.
        val extras = activity.intent.extras ?: Bundle()
        val transaction = fragmentManager.beginTransaction()
        extras.putString("languagePreferences.playerKey", playerKey)
        sideBarFragment.arguments = extras
        // Added over android.R.id.content and recorded on the back stack under the same tag, so
        // Back pops it.
        transaction
            .add(android.R.id.content, sideBarFragment, "LanguagePreferencesFragment")
            .setReorderingAllowed(true)
            .addToBackStack("LanguagePreferencesFragment")
            .commit()
    }
}
