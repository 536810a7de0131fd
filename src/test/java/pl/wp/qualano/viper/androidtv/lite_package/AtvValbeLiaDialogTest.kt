/*
 * Shows the cover twice through CoverDialogPresenter on a themed AppCompatActivity, running the
 * main looper after each call, and checks that only one AtvValbeLiaDialog fragment exists. Its
 * Compose content is read as semantics nodes: the texts must include the header string, and the
 * content descriptions must be the offer URL alone. The one clickable node's OnClick must leave no
 * dialog showing.
 */
package pl.wp.qualano.viper.androidtv.lite_package

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.core.Endpoints
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.qualano.R
import valbelia.CoverDialogPresenter

/**
 * The TV main screen's lite package cover as DaggerAppComponent wires it (CoverDialogPresenter over
 * AtvValbeLiaDialog): it shows the offer with its QR code once, and only its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AtvValbeLiaDialogTest {

    /**
     * Taken anew on each call, so the nodes follow the dialog's current state.
     */
    private fun nodes() = testing.shownDialogNodes()

    @Test
    fun `the cover shows the offer once and its button closes it`() {
        // The theme is set before setup, so the views created during setup use it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.WpPilot) }.setup().get()
        val presenter = CoverDialogPresenter(Provider { AtvValbeLiaDialog() })

        presenter.showCoverDialog(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // A second call on the same activity, which the fragment count below shows adds no second
        // dialog.
        presenter.showCoverDialog(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<AtvValbeLiaDialog>().size)
        val texts = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(activity.getString(R.string.lite_package_cover_header) in texts)
        assertEquals(listOf(Endpoints.offerUrl), nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })

        // single() also checks that the button is the cover's only clickable node.
        nodes().single { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getShownDialogs().firstOrNull { it.isShowing })
    }
}
