/*
 * Supplies a three-page TV onboarding screen to a base onboarding view through overrides. The base
 * builds the screen from the create...View factories, styles it in initOnboardingViews, and asks
 * for titles, descriptions and the page count by index. The image fades in on entry. On each page
 * change it fades out, swaps to the new page's drawable and fades back in. The currently running
 * animation is kept in one field so the next change can finish it first. Completion is reported
 * through a SingleSubject handed out by getCompletionSubject.
 */
package pl.wp.qualano.viper.tv_onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.home.cards.OnboardingPage
import app.core.ScreenVisibilityObserver
import app.core.setFont
import app.core.showErrorMessage
import io.reactivex.Observable
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import onboarding.TvOnboardingView
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import app.view2.Presenter

class TvOnboardingFragment : Hilt_TvOnboardingFragment<TvOnboardingView>(), TvOnboardingView {

    /**
     * The visibility event stream is supplied by a property delegate.
     */
    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override fun initOnboardingViews(view: View) {
        // Colors are passed to setters provided by the base class.
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_player))
        setTitleColor(ContextCompat.getColor(requireContext(), R.color.white))
        setDescriptionColor(ContextCompat.getColor(requireContext(), R.color.white_opacity_30))

        // The title is looked up in the activity's view tree. If it is absent, nothing changes.
        activity?.findViewById<TextView>(R.id.title)?.let { title ->
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
            title.setFont(R.font.baloo_bold)
        }
    }

    override fun providePresenter(): Presenter<TvOnboardingView>? = tvOnboardingPresenter

    override fun onError(throwable: Throwable) {
        throwable.showErrorMessage(requireContext())
    }

    /**
     * Holds the enter animation or the current page-change animation, so onPageChanged can end it
     * before starting the next one.
     */
    private var animator: Animator? = null

    /**
     * Index i is page i, so getPageCount returns 3. Out-of-range indexes throw when a title,
     * description or image is requested.
     */
    val pages = listOf(
        OnboardingPage(
            R.string.onboarding_page_title_0,
            R.string.onboarding_pate_description_0,
            R.drawable.onboarding_1
        ),
        OnboardingPage(
            R.string.onboarding_page_title_1,
            R.string.onboarding_pate_description_1,
            R.drawable.onboarding_2
        ),
        OnboardingPage(
            R.string.onboarding_page_title_2,
            R.string.onboarding_pate_description_2,
            R.drawable.onboarding_3
        )
    )

    /**
     * Created in createImageView and null before that, which is why the animation code null-checks
     * it.
     */
    private var imageView: ImageView? = null

    override fun getPageDescription(pageIndex: Int): String = getString(pages[pageIndex].description)

    override fun getPageTitle(pageIndex: Int): String = getString(pages[pageIndex].title)

    override fun getPageCount(): Int = pages.size

    override fun createBackgroundView(inflater: LayoutInflater, container: ViewGroup): View? {
        return View(activity).apply {
            setBackgroundResource(R.drawable.background_tv)
        }
    }

    override fun createImageView(inflater: LayoutInflater, container: ViewGroup): View? {
        imageView = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // Padding values are in pixels, applied to top and bottom only.
        imageView?.setPadding(0, 32, 0, 32)

        // The next-button label is set here, while the image view is created.
        nextButtonText = getString(R.string.onboarding_button_next)
        return imageView
    }

    override fun createFooterView(inflater: LayoutInflater, container: ViewGroup): View? {
        // Returning null gives the screen no footer view.
        return null
    }

    override fun createEnterAnimator(): Animator? {
        imageView?.let {
            // Shows the first page's image before fading it in. If the image view does not exist
            // yet, nothing is created and the current animator value is returned.
            it.setImageDrawable(ResourcesCompat.getDrawable(resources, pages[0].image, null))
            animator = createFadeInAnimator(it)
        }
        return animator
    }

    /**
     * Completion is signalled when the user finishes the last page; a SingleSubject keeps the
     * value for late subscribers and ignores any second success.
     */
    override fun onViewsInitialized() {
        super.onViewsInitialized()

        getCompletionSubject().onSuccess(Unit)
    }

    override fun getCompletionSubject() = completionSubject
    private val completionSubject: SingleSubject<Unit> = SingleSubject.create()

    override fun onPageChanged(page: Int, previousPage: Int) {
        // end() jumps the running animation to its final values and fires its end listeners. This
        // lets a pending image swap from the previous change finish before the new set is built.
        animator?.end()

        animator = AnimatorSet().apply {
            // Lists the fade-out, which carries the image swap, followed by the fade-in.
            // mapNotNull drops both when there is no image view, leaving an empty set.
            val list = listOf(
                imageView?.let {
                    createFadeOutAnimator(it)
                }?.apply {
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // page is captured, so the drawable shown is that of the page
                                // moved to, not the previous one.
                                val drawable = ResourcesCompat.getDrawable(resources, pages[page].image, null)

                                imageView?.setImageDrawable(drawable)
                            }
                        }
                    )
                },
                imageView?.let { screen ->
                    createFadeInAnimator(screen)
                }
            ).mapNotNull { it }

            // Plays in sequence: a 500 ms fade-out, the swap, then a 500 ms fade-in, 1000 ms in
            // total.
            playSequentially(list)
            start()
        }
    }

    /**
     * Animates alpha from 0 to 1 over 500 ms. The caller starts it.
     */
    fun createFadeInAnimator(view: View): Animator =
        ObjectAnimator
            .ofFloat(view, View.ALPHA, 0f, 1f)
            .setDuration(500)

    fun createFadeOutAnimator(view: View): Animator =
        ObjectAnimator
            .ofFloat(view, View.ALPHA, 1f, 0f)
            .setDuration(500)

    /**
     * Injected, and returned by providePresenter.
     */
    @Inject
    lateinit var tvOnboardingPresenter: Presenter<TvOnboardingView>
}
