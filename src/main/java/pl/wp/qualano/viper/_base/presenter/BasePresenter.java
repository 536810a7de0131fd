package pl.wp.qualano.viper._base.presenter;

import app.view2.Presenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.mateuszkoslacz.moviper.presenterbus.Moviper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.logging2.LoggerHub;
import pl.wp.qualano.viper._base.ScreenLoggable;

/**
 * Presenter of a VIPER view; side presenters (ads, statistics) use it without interactor or routing.
 * While a view is attached it can be found on the presenter bus; everything added with
 * addDisposable is disposed when the view detaches. A presenter given the LoggerHub logs a
 * ScreenLoggable view's start and stop as it attaches and detaches.
 */
public abstract class BasePresenter<View extends MvpView> implements Presenter<View> {

    protected final LoggerHub log;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private View view;

    public BasePresenter() {
        this(null);
    }

    public BasePresenter(LoggerHub log) {
        this.log = log;
    }

    @Override
    public void attachView(View view) {
        this.view = view;
        Moviper.getInstance().register(this);
        if (log != null && view instanceof ScreenLoggable) {
            ((ScreenLoggable) view).logStart(log);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (log != null && view instanceof ScreenLoggable) {
            ((ScreenLoggable) view).logStop(log);
        }
        Moviper.getInstance().unregister(this);
        disposables.clear();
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

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }
}
