/*
 * Leanback presenter that builds one PackageDetailsView, with its own AdvantagesAdapter, per view
 * holder. It binds PackageDetails items into that view and clears the text and advantages on
 * unbind.
 */
package app.tv.packages

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.packages.PackageDetails

class PackageDetailsPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        if (item is PackageDetails) {
            val descriptionView = viewHolder.view as? PackageDetailsView
            descriptionView?.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        // A fresh adapter per view keeps the advantage lists of different holders apart.
        val advantagesAdapter = AdvantagesAdapter()
        val packageDetailsView = PackageDetailsView(context, advantagesAdapter)

        return ViewHolder(packageDetailsView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val descriptionView = viewHolder.view as? PackageDetailsView
        descriptionView?.clear()
    }
}
