/*
 * Checks that LoginSelectionScreen.start launches SelectionActivity with the login presenter type,
 * and with SelectionScreenParams holding an image header and the two button labels. It also checks
 * that start registers the supplied presenter with PresentersDispatcher. The presenter does
 * nothing; only its identity is compared.
 */
package login.selection

import android.app.Activity
import android.app.Application
import app.view2.Presenter
import dispatcher.PresentersDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.screen_params.SelectionScreenParams
import pl.wp.qualano.viper.selection.SelectionActivity
import pl.wp.qualano.viper.selection.SelectionContract
import pl.wp.qualano.viper.selection.starter.HeaderType
import pl.wp.qualano.viper.selection.starter.PresenterType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginSelectionScreenTest {

    /**
     * Empty on purpose for this check: assertSame compares only this object's identity.
     */
    private val presenter = object : Presenter<SelectionContract.View> {
        override fun attachView(view: SelectionContract.View) {}
        override fun detachView(retainInstance: Boolean) {}
    }

    @Test
    fun `sign-in from the welcome screen opens the login selection with its presenter and texts`() {
        val welcome = Robolectric.buildActivity(Activity::class.java).setup().get()

        LoginSelectionScreen { presenter }.start(welcome)

        val intent = shadowOf(welcome).nextStartedActivity
        assertEquals(SelectionActivity::class.java.name, intent.component!!.className)
        // The -1 default makes a missing extra fail the comparison instead of reading as 0.
        assertEquals(PresenterType.LOGIN.type, intent.getIntExtra("PRESENTER_TYPE", -1))
        val params = intent.getParcelableExtra<SelectionScreenParams>("SELECTION_TYPE_EXTRA")!!
        assertEquals(HeaderType.IMAGE, params.headerType)
        assertEquals("Sign in", params.authorizationButtonLabel)
        assertEquals("Create an account", params.otherSelectionScreenButtonLabel)
        // The selection screen takes the starter's presenter once.
        val dispatcher = PresentersDispatcher.getInstance()
        assertSame(presenter, dispatcher.findPresenter(SelectionActivity()))
        assertNull(dispatcher.findPresenter(SelectionActivity()))
    }
}
