/*
 * Singleton that decides whether a view is covered by views listed after it. updateVisibleViews
 * keeps a snapshot list that c_2.L builds from the activity's content view. isOccluded finds the
 * view's anchor in that snapshot and tests each later entry for overlap, opacity and clickability.
 * updateVisibleViews must run first: with an empty snapshot, isOccluded returns false for any view
 * whose rectangle is known. clearViews empties the snapshot.
 */
package app.rules;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hms.dtm.core.util.c_2;

import java.util.ArrayList;
import java.util.List;

public class ViewOcclusionDetector {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final ViewOcclusionDetector INSTANCE = new ViewOcclusionDetector();
        public static ViewOcclusionDetector getInstance() {
            return INSTANCE;
        }
    }
    /**
     * Starts empty and is replaced wholesale on each updateVisibleViews call.
     */
    private List<View> visibleViews = new ArrayList<>();

    public static ViewOcclusionDetector getInstance() {
        return InstanceHolder.getInstance();
    }

    private ViewOcclusionDetector() {
    }

    /**
     * Returns the entries after current, as a subList backed by the list, or null when the list is
     * empty, current is absent, or current is the last entry.
     */
    private List<View> subListAfter(View current, List<View> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int idx = list.indexOf(current);
        if (idx < 0 || idx >= list.size() - 1) {
            return null;
        }
        return list.subList(idx + 1, list.size());
    }

    /**
     * Clamps both rectangles to their overlap; for example, (0,0,100,100) and (50,50,150,150) give
     * left 50, top 50, right 100, bottom 100, an area of 2500. Disjoint or touching rectangles
     * give 0.
     */
    private int intersectionArea(Rect r1, Rect r2) {
        int left = r1.left - r2.left > 0 ? r1.left : r2.left;
        int top = r1.top - r2.top > 0 ? r1.top : r2.top;
        int right = r1.right - r2.right < 0 ? r1.right : r2.right;
        int bottom = r1.bottom - r2.bottom < 0 ? r1.bottom : r2.bottom;
        return (left < right && top < bottom)
                ? (right - left) * (bottom - top) : 0;
    }

    public void updateVisibleViews(Activity root) {
        if (root == null || root.isFinishing()) {
            return;
        }
        View content = root.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Requires a live activity that has a content view; otherwise the previous snapshot is
        // kept.
        visibleViews = c_2.L(content);
    }

    /**
     * Uses the last entry that c_2.L returns for the view as the anchor, or the view itself when
     * that list is empty, and returns the snapshot entries after it.
     */
    private List<View> getViewsAbove(View view) {
        View last;
        List<View> views = c_2.L(view);
        if (views == null || views.isEmpty()) {
            last = view;
        } else {
            last = views.get(views.size() - 1);
        }
        return subListAfter(last, visibleViews);
    }

    /**
     * True if any non-null entry that c_2.L returns for the view has click listeners or is a
     * WebView.
     */
    private boolean hasClickableOrWeb(View view) {
        if (view == null) {
            return false;
        }
        List<View> views = c_2.L(view);
        if (views == null || views.isEmpty()) {
            return false;
        }
        for (View child : views) {
            if (child == null) {
                continue;
            }
            if (child.hasOnClickListeners() || child instanceof WebView) {
                return true;
            }
        }
        return false;
    }

    public void clearViews() {
        if (visibleViews != null) {
            visibleViews.clear();
        }
    }

    public boolean isOccluded(View view) {
        Rect rect = c_2.M(view);
        // A view whose rectangle cannot be obtained is reported as occluded.
        if (rect == null) {
            return true;
        }
        List<View> above = getViewsAbove(view);
        if (above == null || above.isEmpty()) {
            return false;
        }
        boolean occluded = false;
        int area = rect.width() * rect.height();
        for (View v : above) {
            Rect r = c_2.M(v);
            if (r == null) {
                continue;
            }
            int intersect = intersectionArea(rect, r);
            if (intersect <= 0) {
                continue;
            }
            int alpha = c_2.a(v);
            // Needs at least 75% coverage, c_2.a above 185 and a clickable or web entry; for
            // example, a 100x100 view overlapped by 80x100 gives 8000/10000 = 0.8. The loop stops
            // at the first match, so the result is true if any later view qualifies.
            occluded = (intersect / (area * 1.0f)) >= 0.75f && alpha > 185 && hasClickableOrWeb(v);
            if (occluded) {
                break;
            }
        }
        return occluded;
    }
}
