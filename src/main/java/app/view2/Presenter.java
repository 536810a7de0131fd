package app.view2;

import mvp.BasePresenter;
import mvp.MvpView;

/**
 * Marker type that binds a presenter to its view type and adds no members.
 */
public interface Presenter<View extends MvpView> extends BasePresenter<View> {
}
