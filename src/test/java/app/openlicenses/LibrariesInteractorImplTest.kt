/*
 * Loads the licence list shipped with the app through LibrariesInteractorImpl and
 * LibraryListLoader over the Robolectric application, blocking for the single result. It checks
 * that the RxJava entry carries its version, developers and first licence URL.
 */
package app.openlicenses

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.qualano.usecase.LibraryListLoader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibrariesInteractorImplTest {

    @Test
    fun readsTheShippedLicenceListWithEachLibrarysLicenceUrl() {
        val libraries = LibrariesInteractorImpl(LibraryListLoader(RuntimeEnvironment.getApplication()))
            .getLibraries().blockingGet()

        val rxJava = libraries.single { it.name == "RxJava" }
        assertEquals("2.2.21", rxJava.version)
        assertEquals(listOf("ReactiveX"), rxJava.developers)
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", rxJava.firstLicenseUrl())
        // More than one entry shows the whole list is read, not only the checked one.
        assertTrue(libraries.size > 1)
    }
}
