/*
 * Hosts the search screen in a bottom sheet dialog whose start state comes from the arguments,
 * defaulting to expanded. initViews calls setupBehavior, which sizes the search container, makes
 * the sheet stop below the action bar and registers a callback that pushes each sheet state into
 * stateChanges for the presenter. Sizes come from measured heights of activity views and from the
 * theme's action bar size, so they assume those views are already laid out.
 */
package pl.wp.qualano.viper.bottomsheet_search

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.core.ScreenVisibilityObserver
import app.core.findViewInActivity
import app.core.findViewInFragment
import app.core.showErrorMessage
import pl.wp.qualano.viper._base.presenter.BasePresenter
import app.view2.Presenter
import app.searchsheet.SearchBottomSheetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseBottomSheetDialogFragment

class SearchBottomSheetFragment(presenter: Presenter<SearchBottomSheetView>) :
    BaseBottomSheetDialogFragment<SearchBottomSheetView>(presenter as BasePresenter<SearchBottomSheetView>),
    SearchBottomSheetView {

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()
    private val stateChanges = PublishSubject.create<Int>()

    override fun getLayoutResId() = R.layout.view_search_bottom_sheet

    override fun initViews(view: View) {
        setupBehavior()
    }

    private fun setupBehavior() {
        // getInt falls back to STATE_EXPANDED when the key is absent.
        argumentsBundle()
            .getInt("search_bottom_sheet_init_state", STATE_EXPANDED)
            .also {
                // The container is sized for the start state before that state is applied to the
                // behavior.
                adjustSearchHeight(it)
                with(getDialog().behavior) {
                    // When expanded, the sheet's top stops actionBarHeight pixels below the top,
                    // leaving the action bar visible.
                    expandedOffset = actionBarHeight
                    // expandedOffset and halfExpandedRatio only take effect when fit-to-contents
                    // is off.
                    isFitToContents = false
                    // A sheet that opens expanded goes straight to hidden when dragged down. Any
                    // other start state keeps the collapsed state reachable.
                    skipCollapsed = it == STATE_EXPANDED
                    // Keeps the half-expanded state practically unused.
                    halfExpandedRatio = 0.001f
                    state = it
                    // Inside with, this is the sheet behavior.
                    addStateListener(this)
                }
            }
    }

    private fun addStateListener(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // do nothing.
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // sheetStateChanges returns the same subject, so every state the sheet settles in
                // reaches current subscribers.
                sheetStateChanges().onNext(newState)
            }
        })
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    override fun dismissSheet() {
        getDialog().dismiss()
    }

    private fun computePeekHeight(): Int {
        // A view that is absent counts as 0 height.
        val playerHeight = requireActivity().findViewById<View>(R.id.playerWrapper)?.height ?: 0
        val epgHeight = requireActivity().findViewById<View>(R.id.tvEpgBarFragment)?.height ?: 0
        val rootHeight = requireActivity().findViewInActivity<ConstraintLayout>(R.id.mainRoot)?.height ?: 0
        // Example: a 2000 px root with a 168 px action bar, a 600 px player and a 120 px EPG bar
        // gives a 1112 px peek height.
        return rootHeight - (actionBarHeight + playerHeight + epgHeight)
    }

    override fun sheetStateChanges(): PublishSubject<Int> = stateChanges

    private val actionBarHeight: Int
        get() {
            val typedValue = TypedValue()
            val styledAttributes =
                requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
            // If the theme has no action bar size, the height is 0, so the sheet expands to the
            // very top.
            return if (styledAttributes) {
                TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
            } else {
                0
            }
        }

    /**
     * Throws when no dialog exists yet or when it is not a BottomSheetDialog.
     */
    override fun getDialog(): BottomSheetDialog = super.getDialog() as BottomSheetDialog

    override fun adjustSearchHeight(newState: Int) {
        val peekHeight = computePeekHeight()
        getDialog().behavior.peekHeight = peekHeight
        val searchFragment = findViewInFragment<FragmentContainerView>(R.id.searchFragment)
        val params = searchFragment.layoutParams
        // A collapsed sheet gets a container exactly the peek height. Every other state fills the
        // root below the action bar, for example 2000 − 168 = 1832 px, matching expandedOffset.
        params.height = when (newState) {
            STATE_COLLAPSED -> peekHeight
            else ->
                (requireActivity().findViewInActivity<ConstraintLayout>(R.id.mainRoot)?.height ?: 0) - actionBarHeight
        }
        // Assigning layoutParams back requests a new layout; changing the height on the object
        // alone would not.
        searchFragment.layoutParams = params
    }

    companion object

}
