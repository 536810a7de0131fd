package base;

import be.BaseActivityHolder;
import com.hannesdorfmann.mosby.mvp.MvpView;
import source.BaseSource;

/**
 * Presenter of a VIPER screen with its interactor and routing. While a view is attached its
 * routing holds the view's context; the interactor is told when the view detaches.
 */
public abstract class BasePresenter<View extends MvpView, Interactor, Routing>
        extends pl.wp.qualano.viper._base.presenter.BasePresenter<View> {

    private final Interactor interactor;

    private final Routing routing;

    public BasePresenter(Interactor interactor, Routing routing) {
        this.interactor = interactor;
        this.routing = routing;
    }

    @Override
    public void attachView(View view) {
        if (routing instanceof BaseActivityHolder) {
            ((BaseActivityHolder<?>) routing).attach(view);
        }
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (routing instanceof BaseActivityHolder) {
            ((BaseActivityHolder<?>) routing).detach(retainInstance);
        }
        if (interactor instanceof BaseSource) {
            ((BaseSource) interactor).onRetainInstanceChanged(retainInstance);
            if (!retainInstance) {
                ((BaseSource) interactor).onDetach();
            }
        }
    }

    public Interactor getInteractor() {
        return interactor;
    }

    public Routing getRouting() {
        return routing;
    }
}
