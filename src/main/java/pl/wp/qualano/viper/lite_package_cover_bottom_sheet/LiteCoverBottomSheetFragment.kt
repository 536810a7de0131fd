/*
 * Bottom-sheet cover for the lite package, driven by a CoverView presenter. When the base class
 * calls initViews, the sheet is sized to the activity's mainRoot height and told to skip the
 * collapsed state. It then opens fully expanded, and a callback forwards every behavior state
 * change into the subject the presenter reads through observeSelectionCode. Taps on the buy button
 * and on the continue-free text are exposed as click streams, and dismissDialog closes the dialog.
 */
package pl.wp.qualano.viper.lite_package_cover_bottom_sheet

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.core.clicks
import app.core.findView
import app.core.showErrorMessage
import app.zalrinia.cover.CoverView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.viper._base.BaseBottomSheetDialogFragment
import pl.wp.qualano.viper._base.presenter.BasePresenter

internal class LiteCoverBottomSheetFragment(bottomPresenter: Presenter<CoverView>) :
    BaseBottomSheetDialogFragment<CoverView>(bottomPresenter as BasePresenter<CoverView>), CoverView {

    /**
     * A PublishSubject passes on only the states emitted after a subscriber joins, so any state
     * change made before the presenter subscribes is not seen.
     */
    private val state = PublishSubject.create<Int>()

    private fun setupBehavior() {
        // The height is set before the behavior is configured, so the expanded sheet covers the
        // same height as mainRoot.
        updateSheetHeight()
        val behavior = getDialog().behavior
        // With fit-to-contents off, the behavior uses a separate half-expanded position set by
        // halfExpandedRatio.
        behavior.isFitToContents = false
        behavior.skipCollapsed = true
        // The ratio is a share of the parent height: on a 2000 px parent, 0.001 leaves only 2 px
        // of sheet showing in the half-expanded state.
        behavior.halfExpandedRatio = 0.001F

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        addSheetCallback(behavior)
    }

    fun updateSheetHeight() {
        // If the fragment has no view yet, nothing is resized.
        view?.apply {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).also { params: ViewGroup.LayoutParams ->
                val superAppLayout =
                    requireActivity().findViewById<ConstraintLayout>(R.id.mainRoot)
                // When the activity has no mainRoot, the sheet height falls back to 0.
                params.height = superAppLayout?.height ?: 0
            }
        }
    }

    private fun addSheetCallback(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Emits through observeSelectionCode, which returns the same state subject the
                // presenter subscribes to.
                observeSelectionCode().onNext(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }

    override fun dismissDialog() = getDialog().dismiss()

    override fun getLayoutResId(): Int = R.layout.fragment_lite_cover_bottom_sheet

    override fun initViews(view: View) = setupBehavior()

    override fun getDialog(): BottomSheetDialog = super.getDialog() as BottomSheetDialog

    override fun observeSelectionCode() = state

    override fun observeRejectionTrigger(): Observable<Unit> = findView<TextView>(R.id.tv_continue_free).clicks()

    override fun observeCoverClicks(): Observable<Unit> = findView<Button>(R.id.btn_buy_package).clicks()

    override fun showError(error: Throwable) =
        error.showErrorMessage(requireContext())

    companion object
}
