/*
 * Puts the libraries fragment over the activity's whole content area. The swap is recorded on the
 * back stack, so Back returns to the previous screen.
 */
package app.openlicenses

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import pl.wp.qualano.viper.open_source_libraries.OpenSourceLibrariesFragment

class LibrariesFragmentLauncher {

    fun showLibrariesFragment(activity: AppCompatActivity) {
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        supportFragmentManager
            .beginTransaction()
            .replace(
                android.R.id.content,
                OpenSourceLibrariesFragment::class.java,
                null,
                tag
            )
            .addToBackStack(tag)
            .commit()
    }
}

/**
 * Serves as both the fragment tag and the back-stack entry name.
 */
private const val tag = "open_source_libraries_fragment_tag"
