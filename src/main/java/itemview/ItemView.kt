package itemview

import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * The view contract of one list row, which its view holder implements for its own presenter.
 */
interface ItemView<Item> : MvpView
