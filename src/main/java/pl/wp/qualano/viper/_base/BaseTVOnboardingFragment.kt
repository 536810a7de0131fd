/*
 * Bridges leanback onboarding callbacks to abstract hooks that a subclass fills: the background,
 * content and foreground views come from createBackgroundView, createImageView and
 * createFooterView, and the enter animation comes from createEnterAnimator. The presenter comes
 * from providePresenter on first use. It is attached after initOnboardingViews and detached in
 * onDestroyView. Errors shown through ErrorView go to onError, and onViewsInitialized runs once
 * leanback's finish handling is done.
 */
package pl.wp.qualano.viper._base

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.OnboardingSupportFragment
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView

/**
 * Leanback onboarding fragment that is the view of a VIPER screen: its pages come from the
 * subclass, it is attached to the presenter from providePresenter while its view exists, and the
 * end of the last page is reported to onViewsInitialized.
 */
abstract class BaseTVOnboardingFragment<ViewType : MvpView> : OnboardingSupportFragment(), MvpView, ErrorView {

    /**
     * Lazy, so providePresenter is called once, on the first onViewCreated, and the same instance
     * is detached later; a null result is cached too, so attach and detach are then both skipped.
     */
    private val presenter by lazy { providePresenter() }

    abstract fun providePresenter(): Presenter<ViewType>?

    abstract fun initOnboardingViews(view: View)

    abstract fun onError(throwable: Throwable)

    abstract fun createBackgroundView(inflater: LayoutInflater, container: ViewGroup): View?

    abstract fun createImageView(inflater: LayoutInflater, container: ViewGroup): View?

    abstract fun createFooterView(inflater: LayoutInflater, container: ViewGroup): View?

    open fun createEnterAnimator(): Animator? = null

    open fun onViewsInitialized() {
    }

    /**
     * Another name for leanback's startButtonText; reads and writes go straight through to it.
     */
    var nextButtonText: CharSequence?
        get() = startButtonText
        set(value) {
            startButtonText = value
        }

    fun setBackgroundColor(color: Int) {
        // The fragment's view is null before onCreateView and after onDestroyView, so this call
        // does nothing then.
        view?.setBackgroundColor(color)
    }

    fun setTitleColor(color: Int) = setTitleViewTextColor(color)

    fun setDescriptionColor(color: Int) = setDescriptionViewTextColor(color)

    override fun showError(error: Throwable) = onError(error)

    override fun onCreateBackgroundView(inflater: LayoutInflater, container: ViewGroup): View? = createBackgroundView(inflater, container)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View? = createImageView(inflater, container)

    override fun onCreateForegroundView(inflater: LayoutInflater, container: ViewGroup): View? = createFooterView(inflater, container)

    override fun onCreateEnterAnimation(): Animator? = createEnterAnimator()

    override fun onFinishFragment() {
        // Super runs first, so onViewsInitialized follows leanback's own finish handling.
        super.onFinishFragment()
        onViewsInitialized()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnboardingViews(view)
        presenter?.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        presenter?.detachView(false)
        super.onDestroyView()
    }
}
