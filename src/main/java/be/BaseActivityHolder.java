package be;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.viper.host.ViewHost;
import bundle.ActivityResultsBundle;
import he.MvpViewBase;
import io.reactivex.Observable;

/**
 * Routing base of a VIPER screen: holds the Context of the attached view (an activity, or the
 * activity of a fragment, view or list row) for as long as the presenter keeps the view attached.
 */
public abstract class BaseActivityHolder<RelatedContext extends Context> implements MvpViewBase<RelatedContext> {

    private RelatedContext relatedContext;

    /**
     * Called by the presenter when its view attaches.
     */
    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        Context context = null;
        if (view instanceof Context) {
            context = (Context) view;
        } else if (view instanceof Fragment) {
            context = ((Fragment) view).getActivity();
        } else if (view instanceof View) {
            context = ((View) view).getContext();
        } else if (view instanceof RecyclerView.ViewHolder) {
            context = ((RecyclerView.ViewHolder) view).itemView.getContext();
        }
        relatedContext = (RelatedContext) context;
        onAttach();
    }

    /**
     * Called by the presenter when its view detaches.
     */
    public void detach(boolean retainInstance) {
        onDetach(retainInstance);
        relatedContext = null;
    }

    protected void onAttach() {
    }

    protected void onDetach(boolean retainInstance) {
    }

    public boolean isContextAttached() {
        return relatedContext != null;
    }

    public RelatedContext getRelatedContext() {
        return relatedContext;
    }

    public RelatedContext getActivity() {
        return relatedContext;
    }

    public RelatedContext currentActivity() {
        return relatedContext;
    }

    public RelatedContext attachedActivity() {
        return relatedContext;
    }

    public RelatedContext currentContext() {
        return relatedContext;
    }

    public RelatedContext context() {
        return relatedContext;
    }

    public RelatedContext view() {
        return relatedContext;
    }

    public RelatedContext getHostActivity() {
        return relatedContext;
    }

    /**
     * Activity results of the attached activity, or null when it publishes none.
     */
    public Observable<ActivityResultsBundle> activityResults() {
        return relatedContext instanceof ViewHost ? ((ViewHost) relatedContext).provideActions() : null;
    }
}
