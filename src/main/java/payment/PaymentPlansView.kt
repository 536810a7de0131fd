/*
 * Defines the plans section view, with three Int event streams for plan interactions plus methods
 * to render plans and mark one as selected.
 */
package payment

import itemview.ItemView
import jy.ErrorView
import plan.BundlePlans
import io.reactivex.Observable

interface PaymentPlansView : ItemView<Any>, ErrorView {

    val planClicks: Observable<Int>
    val planDetailsClicks: Observable<Int>
    val planSelectedEvents: Observable<Int>
    fun setSelectedPlanId(planId: Int)
    fun showPlans(plans: List<BundlePlans>)
}
