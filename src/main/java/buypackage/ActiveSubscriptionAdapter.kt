/*
 * Shows the active subscription section as one list row, built by the given factory from its own
 * layout.
 */
package buypackage

import pl.qualano.R
import pl.wp.qualano.viper.buy_package_details.active_subscription.ActiveSubscriptionViewHolder

class ActiveSubscriptionAdapter(
  viewHolderFactory: ActiveSubscriptionViewHolder.Factory
) : SectionAdapter<ActiveSubscriptionViewHolder>(viewHolderFactory, R.layout.viewholder_buy_package_details_active_subscription)
