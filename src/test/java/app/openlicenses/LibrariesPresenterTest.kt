/*
 * Attaches LibrariesPresenter to a view whose click streams are subjects and whose display methods
 * append to lists. The interactor returns two fixed libraries, and the routing also appends to a
 * list. The test pushes clicks through the subjects and compares what was shown and what was
 * routed.
 */
package app.openlicenses

import app.model.OpenSourceLibrary
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.wp.qualano.data.event.ScreenVisibilityEvent

class LibrariesPresenterTest {

    private val backClicks = PublishSubject.create<Unit>()
    private val licenseClicks = PublishSubject.create<OpenSourceLibrary>()
    private val shown = mutableListOf<List<OpenSourceLibrary>>()
    private val routed = mutableListOf<String>()

    private val view = object : LibrariesView {
        override fun backClicks(): Observable<Unit> = backClicks
        override fun licenseClicks(): Observable<OpenSourceLibrary> = licenseClicks
        override fun showLibraries(libraries: List<OpenSourceLibrary>) { shown += libraries }
        // Errors go into the same list as routes, so a failure would show up as an extra entry in
        // the routing assertion.
        override fun showError(error: Throwable) { routed += "error" }
        override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> = Observable.never()
    }

    /**
     * Two licences, so a click must open the first one's URL and not the second one's.
     */
    private val rxJava = OpenSourceLibrary("RxJava", "2.2.21", listOf("ReactiveX"), listOf(
        OpenSourceLibrary.License("Apache License 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
        OpenSourceLibrary.License("MIT", "https://opensource.org/licenses/MIT"),
    ))
    /**
     * No version and no licences; a click on it must route nowhere.
     */
    private val unlicensed = OpenSourceLibrary("Plain", null, emptyList(), emptyList())

    private val presenter = LibrariesPresenter(
        object : LibrariesInteractor {
            override fun getLibraries(): Single<List<OpenSourceLibrary>> = Single.just(listOf(rxJava, unlicensed))
            override fun onRetainInstanceChanged(retainInstance: Boolean) = Unit
            override fun onDetach() = Unit
        },
        object : LicensesRouting {
            override fun goBack() { routed += "back" }
            override fun openUrl(url: String) { routed += url }
        },
    )

    @Before
    fun setUp() {
        // Trampoline schedulers run the load and the clicks synchronously, so each assertion can
        // follow its action directly.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        presenter.detachView(false)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun showsLibrariesAndOpensTheFirstLicenceOfAClickedOneOrGoesBack() {
        presenter.attachView(view)
        // Attaching loads the list once and shows both libraries in the interactor's order.
        assertEquals(listOf(listOf(rxJava, unlicensed)), shown)

        licenseClicks.onNext(rxJava)
        // Trace: rxJava adds its first licence URL, unlicensed adds nothing, and the back click
        // adds "back".
        licenseClicks.onNext(unlicensed)
        backClicks.onNext(Unit)
        assertEquals(listOf("https://www.apache.org/licenses/LICENSE-2.0", "back"), routed)
    }
}
