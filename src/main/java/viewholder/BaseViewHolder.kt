package viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * A list row that is itself the view of a presenter: bind() attaches it, unbind() detaches it.
 */
abstract class BaseViewHolder<Item, ViewType : MvpView>(itemView: View) : RecyclerView.ViewHolder(itemView), MvpView {

    val context: Context
        get() = itemView.context

    open fun getPresenter(): Presenter<ViewType>? = null

    @Suppress("UNCHECKED_CAST")
    fun bind() {
        getPresenter()?.attachView(this as ViewType)
    }

    fun unbind() {
        getPresenter()?.detachView(false)
    }
}
