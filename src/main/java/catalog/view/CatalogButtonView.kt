package catalog.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.home.cards.Catalog
import pl.qualano.R

class CatalogButtonView(context: Context) : ConstraintLayout(context) {

    init {
        // The layout is inflated with this view as parent, so bind can find button_text.
        View.inflate(context, R.layout.view_catalog_button, this)
        // Focusable, as leanback's card views are, so the remote can reach and click it.
        isFocusable = true
    }

    fun bind(catalog: Catalog) {
        findViewById<TextView>(R.id.button_text).text = catalog.title
    }
}
