/*
 * Checks the presenter lifecycle. While a view is attached, the presenter can be looked up by
 * class. Detaching it disposes the subscriptions it was given, forwards the retain flag and the
 * detach to its interactor, and removes it from that lookup.
 */
package base

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.wp.qualano.util.getFirstPresenterOrError
import source.BaseSource

class BasePresenterTest {

    interface TestView : MvpView

    /**
     * Records the callbacks it receives so the test can see what detachView passed down.
     */
    class TestInteractor : BaseSource {
        var retained: Boolean? = null
        var detached = false

        override fun onRetainInstanceChanged(retainInstance: Boolean) {
            retained = retainInstance
        }

        override fun onDetach() {
            detached = true
        }
    }

    class TestPresenter(interactor: TestInteractor) : BasePresenter<TestView, TestInteractor, Any>(interactor, Any())

    @Test
    fun presenterIsFoundOnTheBusWhileAttachedAndDisposesOnDetach() {
        val interactor = TestInteractor()
        val presenter = TestPresenter(interactor)
        val events = PublishSubject.create<Unit>()
        presenter.attachView(object : TestView {})
        presenter.addDisposable(events.subscribe())

        assertEquals(presenter, getFirstPresenterOrError(TestPresenter::class.java).blockingGet())

        /**
         * Passing false is why retained must end up false rather than staying null.
         */
        presenter.detachView(false)

        assertFalse(events.hasObservers())
        assertFalse(presenter.isViewAttached)
        assertEquals(false, interactor.retained)
        assertTrue(interactor.detached)
        /**
         * Once detached, the lookup fails with NoSuchElementException instead of returning the
         * presenter.
         */
        assertTrue(getFirstPresenterOrError(TestPresenter::class.java).test().errors().single() is NoSuchElementException)
    }
}
