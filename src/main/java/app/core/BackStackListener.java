/*
 * Listens to a fragment manager's back stack and reacts only to completed changes, by asking
 * ScreenVisibilityDelegate to notify visibility for the stored host. Every other callback hands
 * this listener and its arguments, unchanged, to a static method of e0_2.
 */
package app.core;

import androidx.activity.BackEventCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.e0_2;

public final class BackStackListener implements
        FragmentManager.OnBackStackChangedListener {

    /**
     * The delegate whose visibility is reported on each completed back-stack change; set once in
     * the constructor and never reassigned.
     */
    public final ScreenVisibilityDelegate host;

    public BackStackListener(ScreenVisibilityDelegate host) {
        this.host = host;
    }

    @Override // FragmentManager.OnBackStackChangedListener
    final public void onBackStackChanged() {
        ScreenVisibilityDelegate.notifyVisibility(host);
    }

    @Override // FragmentManager.OnBackStackChangedListener
    public void onBackStackChangeCancelled() {
        e0_2.a(this);
    }

    @Override // FragmentManager.OnBackStackChangedListener
    public void w6(Fragment fragment, boolean pop) {
        e0_2.b(this, fragment, pop);
    }

    @Override // FragmentManager.OnBackStackChangedListener
    public void v3(Fragment fragment, boolean pop) {
        e0_2.d(this, fragment, pop);
    }

    @Override // FragmentManager.OnBackStackChangedListener
    public void onBackStackChangeProgressed(BackEventCompat backEvent) {
        e0_2.c(this, backEvent);
    }
}
