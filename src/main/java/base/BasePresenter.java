package base;

import app.view2.Presenter;
import be.BaseActivityHolder;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mateuszkoslacz.moviper.presenterbus.Moviper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import source.BaseSource;

/**
 * Presenter of a VIPER screen with its interactor and routing. While a view is attached the
 * presenter can be found on the presenter bus, and its routing holds the view's context;
 * everything added with addDisposable is disposed when the view detaches.
 */
public abstract class BasePresenter<View extends MvpView, Interactor, Routing> implements Presenter<View> {

    private final Interactor interactor;

    private final Routing routing;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private View view;

    public BasePresenter(Interactor interactor, Routing routing) {
        this.interactor = interactor;
        this.routing = routing;
    }

    @Override
    public void attachView(View view) {
        this.view = view;
        if (routing instanceof BaseActivityHolder) {
            ((BaseActivityHolder<?>) routing).attach(view);
        }
        Moviper.getInstance().register(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        Moviper.getInstance().unregister(this);
        disposables.clear();
        if (routing instanceof BaseActivityHolder) {
            ((BaseActivityHolder<?>) routing).detach(retainInstance);
        }
        if (interactor instanceof BaseSource) {
            ((BaseSource) interactor).onRetainInstanceChanged(retainInstance);
            if (!retainInstance) {
                ((BaseSource) interactor).onDetach();
            }
        }
        view = null;
    }

    public View getView() {
        return view;
    }

    public View view() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public Interactor getInteractor() {
        return interactor;
    }

    public Routing getRouting() {
        return routing;
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }
}
