/*
 * Shows each Catalog item of a leanback row as a CatalogButtonView: a view is created for each
 * holder and its text is filled on bind, and nothing is released on unbind.
 */
package catalog.view

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.home.cards.Catalog
import pl.wp.qualano.exception.InvalidItemTypeException

class CatalogPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = CatalogButtonView(parent.context).let { ViewHolder(it) }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val buttonView = viewHolder.view as? CatalogButtonView ?: throw InvalidItemTypeException()
        // Any item that is not a Catalog, or any holder view that is not a CatalogButtonView,
        // throws InvalidItemTypeException instead of being bound.
        val catalog = item as? Catalog ?: throw InvalidItemTypeException()
        buttonView.bind(catalog)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // Do nothing
    }
}
