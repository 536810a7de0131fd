package ui.callbacks

/**
 * Interface declaring lifecycle callbacks of a view.
 */
interface ViewLifecycleCallbacks {

    /**
     * Called when the view is shown (made visible).
     */
    fun onViewShown()

    /**
     * Called when the view is hidden (made invisible).
     */
    fun onViewHidden()

    /**
     * Called when the view is destroyed.
     */
    fun onDestroyView()

    /**
     * Shared holder for a stateless listener, so callers needing no lifecycle handling can pass
     * one instance instead of null.
     */
    companion object LISTENERS {

        fun getNoOpListener(): ViewLifecycleCallbacks = NO_OP_LISTENER

        // A single instance whose methods all do nothing, returned on every call to
        // getNoOpListener.
        private val NO_OP_LISTENER = object : ViewLifecycleCallbacks {
            override fun onViewShown() = Unit
            override fun onViewHidden() = Unit
            override fun onDestroyView() = Unit
        }

    }

    /**
     * Callbacks called on the events defined by two possible actions.
     */
    interface TwoActionCallbacks {

        /**
         * Function called as first possible action.
         */
        fun onFirstAction()

        /**
         * Function called as second possible action.
         */
        fun onSecondAction()

    }

}
