/*
 * Shows the package description section as one list row built by the given holder factory.
 */
package buypackage

import app.buypackage.details.PackageDetailsViewHolder
import pl.qualano.R

class PackageDescriptionAdapter(
  viewHolderFactory: PackageDetailsViewHolder.ViewHolderFactory
) : SectionAdapter<PackageDetailsViewHolder>(viewHolderFactory, R.layout.viewholder_buy_package_details_package_description)
