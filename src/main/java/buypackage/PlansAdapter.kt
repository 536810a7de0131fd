/*
 * Shows the payment plans section as one list row from its layout.
 */
package buypackage

import payment.PaymentPlansViewHolder
import pl.qualano.R

class PlansAdapter(viewHolderFactory : PaymentPlansViewHolder.Factory
): SectionAdapter<PaymentPlansViewHolder>(viewHolderFactory, R.layout.viewholder_buy_package_details_plans)
