package dispatcher

import app.view2.Presenter

/**
 * Hands a presenter made by a screen starter to the activity that the starter opens: the starter
 * puts it under the activity's class, and the activity takes it when it is created.
 */
class PresentersDispatcher private constructor() {

    private val presenters = mutableMapOf<Class<*>, Presenter<*>>()

    @Synchronized
    fun dispatch(viewClass: Class<*>, presenter: Presenter<*>) {
        presenters[viewClass] = presenter
    }

    /**
     * The presenter waiting for the view's class, or null; it is handed over once.
     */
    @Synchronized
    fun findPresenter(view: Any): Presenter<*>? = presenters.remove(view.javaClass)

    companion object {
        private val instance = PresentersDispatcher()

        @JvmStatic
        fun getInstance() = instance
    }
}
