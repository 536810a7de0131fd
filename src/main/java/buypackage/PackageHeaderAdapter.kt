/*
 * Shows the package header section as one list row; the provider serves as its holder factory.
 */
package buypackage

import buypackage2.PackageHeaderViewHolder
import pl.qualano.R

class PackageHeaderAdapter(
  viewHolderFactory: PackageHeaderViewHolder.HeaderPresenterProvider
) : SectionAdapter<PackageHeaderViewHolder>(viewHolderFactory, R.layout.viewholder_buy_package_details_package_header)
