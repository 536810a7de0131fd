/*
 * Sits in front of a window's Window.Callback and forwards every callback to the wrapped one,
 * answering false or null when there is none. Two methods watch input on the way through. Every
 * touch event and every back-key event mark the user active. A finished touch or any back-key
 * event also resets the session and refreshes the current activity through resetState. This
 * tracking runs before forwarding, so it happens whether or not the wrapped callback consumes the
 * event.
 */
package app.rules;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public class WindowCallbackWrapper implements Window.Callback {
    /**
     * Public and reassignable; each method reads it into a local before the null check, so a
     * change between the check and the call cannot cause a NullPointerException.
     */
    public Window.Callback wrapped;

    public WindowCallbackWrapper(Window.Callback toWrap) {
        this.wrapped = toWrap;
    }

    public Window.Callback getWrapped() {
        return this.wrapped;
    }

    /**
     * Resets the session first and then refreshes the current activity through
     * ActivityLayoutNotifier; it runs synchronously on the thread dispatching the input event.
     */
    public final void resetState() {
        SessionManager.getInstance().reset();
        ActivityLayoutNotifier.refreshCurrentActivity();
    }

    /**
     * Lifecycle calls such as attach, detach and content change are only passed through; none of
     * them touches the session state.
     */
    public void onAttachedToWindow() {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onAttachedToWindow();
        }
    }

    public void onDetachedFromWindow() {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }

    public void onContentChanged() {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onContentChanged();
        }
    }

    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        Window.Callback callback2 = this.wrapped;
        if (callback2 != null) {
            return callback2.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    public void onActionModeStarted(ActionMode mode) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onActionModeStarted(mode);
        }
    }

    public void onActionModeFinished(ActionMode mode) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onActionModeFinished(mode);
        }
    }

    /**
     * With nothing wrapped, false reports the event as not handled, which is the fallback for
     * every boolean method here.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchGenericMotionEvent(event);
        }
        return false;
    }

    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onPreparePanel(featureId, v, menu);
        }
        return false;
    }

    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onCreatePanelMenu(featureId, menu);
        }
        return false;
    }

    public View onCreatePanelView(int featureId) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onCreatePanelView(featureId);
        }
        return null;
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onMenuItemSelected(featureId, item);
        }
        return false;
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onMenuOpened(featureId, menu);
        }
        return false;
    }

    public void onPanelClosed(int featureId, Menu menu) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    public boolean onSearchRequested() {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onSearchRequested();
        }
        return false;
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onWindowAttributesChanged(attrs);
        }
    }

    /**
     * Focus changes are forwarded without marking user activity.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The action is not checked, so a back press normally
        // triggers this twice, once for ACTION_DOWN and once for ACTION_UP.
        if (event.getKeyCode() == 4) {
            UserActivityMonitor.getInstance().markActive();
            resetState();
        }
        Window.Callback callback = this.wrapped;
        // Forwarding comes after the tracking, so the wrapped callback's result is returned
        // unchanged.
        if (callback != null) {
            return callback.dispatchKeyEvent(event);
        }
        return false;
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchKeyShortcutEvent(event);
        }
        return false;
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchPopulateAccessibilityEvent(event);
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, including moves, marks activity, not only the final lift.
        UserActivityMonitor.getInstance().markActive();
        // Action 1 is MotionEvent.ACTION_UP, so the session is reset once per completed gesture
        // rather than on every move.
        if (ev.getAction() == 1) {
            resetState();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchTouchEvent(ev);
        }
        return false;
    }

    public boolean dispatchTrackballEvent(MotionEvent ev) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchTrackballEvent(ev);
        }
        return false;
    }

    public boolean onSearchRequested(SearchEvent searchEvent) {
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onSearchRequested(searchEvent);
        }
        return false;
    }

    /**
     * This overload has no mode type and is forwarded the same way; it returns null when nothing
     * is wrapped.
     */
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        Window.Callback callback2 = this.wrapped;
        if (callback2 != null) {
            return callback2.onWindowStartingActionMode(callback);
        }
        return null;
    }
}
