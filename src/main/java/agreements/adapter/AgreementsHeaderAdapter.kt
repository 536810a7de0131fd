/*
 * Supplies the list rows whose item type equals ClassIdRegistry.classIdThird as
 * AgreementsViewHolder instances. Each holder is built with the single agreementsPresenter passed
 * in. Binding is skipped while that presenter reports an attached view.
 */
package agreements.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.agreements2.AgreementsView
import app.agreements2.AgreementsViewHolder
import app.core.ClassIdRegistry
import app.core.inflateLayout
import delegates.BaseItemDelegate
import app.list.ListItem
import pl.qualano.R
import app.view2.Presenter
import pl.wp.qualano.viper._base.presenter.BasePresenter

class AgreementsHeaderAdapter(
    val agreementsPresenter: Presenter<AgreementsView>
) : BaseItemDelegate<List<ListItem>>() {
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        return items[position].type == ClassIdRegistry.classIdThird
    }

    /**
     * Every header holder this delegate creates receives the same agreementsPresenter instance, so
     * they all share its view-attached state.
     */
    override fun onCreateViewHolder(parent: ViewGroup): AgreementsViewHolder {
        return AgreementsViewHolder(
            parent.inflateLayout(
                R.layout.viewholder_agreements_header,
                false
            ),
            agreementsPresenter
        )
    }

    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A header whose presenter already has a view is left as is, so rebinding a recycled header
        // does not bind it a second time.
        val agreementsVh: AgreementsViewHolder = holder as AgreementsViewHolder
        // If the presenter is not a BasePresenter, the safe cast gives null, and null != true is
        // true. In that case bind() runs on every onBindViewHolder call.
        if ((agreementsVh.getPresenter() as? BasePresenter<*>)?.isViewAttached != true) {
            agreementsVh.bind()
        }
    }
}
