/*
 * Captures every argument of one pilot screen composable call so that the whole call can be
 * replayed later as a two-argument function. All fifteen values are fixed at construction. invoke
 * adds only the composer and a changed-flags Integer received at call time, forwards everything in
 * the same order to PilotScreenKt.restartPilotScreen, and returns that method's result unchanged.
 */
package pl.wp.qualano.superapp.pilot.root;

import androidx.compose.foundation.layout.i2_2;
import androidx.compose.runtime.n_2;
import androidx.compose.ui.m_2;

import dev.chrisbanes.haze.u1_2;

import em.l_2;
import em.p_2;
import em.q_2;
import em.r_2;

// Passes the captured arguments together with the composer on to PilotScreenKt.
public final class PilotScreenContent implements p_2 {

    public final m_2 modifier;

    public final u1_2 hazeState;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final em.a_2 firstAction;

    public final em.a_2 secondAction;

    public final em.a_2 thirdAction;

    public final i2_2 insets;

    public final l_2 callback;

    public final r_2 content;

    public final q_2 firstSlot;

    public final q_2 secondSlot;

    /**
     * changed, changed1 and defaults are stored exactly as given. This class never reads or alters
     * their bits and only hands them on to restartPilotScreen.
     */
    public final int changed;

    public final int changed1;

    public final int defaults;

    public PilotScreenContent(m_2 modifier, u1_2 hazeState, boolean firstFlag, boolean secondFlag, em.a_2 firstAction, em.a_2 secondAction, em.a_2 thirdAction, i2_2 insets, l_2 callback, r_2 content, q_2 firstSlot, q_2 secondSlot, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.hazeState = hazeState;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.insets = insets;
        this.callback = callback;
        this.content = content;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * The first argument is cast to n_2 and the second to Integer. A caller passing other types
     * gets a ClassCastException before restartPilotScreen runs.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return PilotScreenKt.restartPilotScreen(this.modifier, this.hazeState, this.firstFlag, this.secondFlag, this.firstAction, this.secondAction, this.thirdAction, this.insets, this.callback, this.content, this.firstSlot, this.secondSlot, this.changed, this.changed1, this.defaults, (n_2) composer, (Integer) changedFlags);
    }
}
