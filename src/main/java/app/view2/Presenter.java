/*
 * Presenter contract bound to an MvpView; it adds nothing beyond MvpPresenter.
 */
package app.view2;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public interface Presenter<View extends MvpView> extends MvpPresenter<View> {
}
