/*
 * Routes the purchase flow on the activity held by BaseActivityHolder. The lifecycle observer is
 * added to the selected activity after a context is attached and removed before detaching, so it
 * follows the holder's attach cycle. Purchase success events are the injected Observable, passed
 * through unchanged.
 */
package purchaseflow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import io.reactivex.Observable
import vipercontext.ContextHolder
import be.BaseActivityHolder

internal class PurchaseRoutingImpl(
    private val lifecycleObserver: LifecycleObserver,
    private val purchaseSuccessEvents: Observable<PurchaseSuccess>,
) : BaseActivityHolder<AppCompatActivity>(), PurchaseRouting {
    /**
     * The observer is removed before super.onDetach runs, the reverse of attachContext, which adds
     * it only after super.attachContext.
     */
    override fun onDetach(retainInstance: Boolean) {
        selectedBase()?.lifecycle?.removeObserver(lifecycleObserver)
        super.onDetach(retainInstance)
    }

    override fun attachContext(contextHolder: ContextHolder) {
        super.attachContext(contextHolder)

        selectedBase()?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Does nothing when no activity is selected or when no fragment has the
     * buy_package_details_fragment_tag tag.
     */
    override fun removeBuyPackageDetails() {
        selectedBase()?.run {
            supportFragmentManager.findFragmentByTag("buy_package_details_fragment_tag")?.also {
                with(supportFragmentManager.s()) {
                    s(it)
                    j()
                }
            }
        }
    }

    override fun getPurchaseSuccessEvents(): Observable<PurchaseSuccess> = purchaseSuccessEvents
}
