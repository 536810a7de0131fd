/*
 * Captures sixteen values when built. Each time invoke runs, it forwards all of them, plus the
 * composer and changed-flags arguments, to SuperAppKt.SuperAppWithDefaults and returns whatever
 * that returns. The only state is these final fields, so repeated invocations pass identical
 * captured values and only the two call arguments vary.
 */
package pl.wp.qualano.superapp;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import em.ContentLambda;
import em.Function0;
import em.Function1;
import em.Function2;
import em.PaddingLambda;
import em.SlotLambda;

/**
 * Declared with the raw Function2 type, so invoke accepts any two Objects, and only the casts
 * inside decide at run time whether they fit.
 */
public final class SuperAppComposableLambda implements Function2 {
    public final Modifier modifier;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final Function0 onItemSelected;
    public final Function0 onBackClicked;
    public final Function0 onExtraAction;
    public final Function1 topContent;
    public final ContentLambda firstContent;
    public final ContentLambda secondContent;
    public final SlotLambda firstSlot;
    public final SlotLambda secondSlot;
    public final PaddingLambda contentPadding;
    public final Function1 bottomContent;
    /**
     * changed, changed1 and flags are plain ints taken at construction and forwarded untouched.
     * Nothing in this class reads or alters their bits.
     */
    public final int changed;
    public final int changed1;
    public final int flags;

    /**
     * Stores every argument as given, with no null checks or copies. This parameter order is the
     * order invoke later forwards in.
     */
    public SuperAppComposableLambda(Modifier modifier, boolean primaryFlag, boolean secondaryFlag,
            Function0 onItemSelected, Function0 onBackClicked, Function0 onExtraAction, Function1 topContent,
            ContentLambda firstContent, ContentLambda secondContent, SlotLambda firstSlot, SlotLambda secondSlot,
            PaddingLambda contentPadding, Function1 bottomContent, int changed, int changed1, int flags) {
        this.modifier = modifier;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.onItemSelected = onItemSelected;
        this.onBackClicked = onBackClicked;
        this.onExtraAction = onExtraAction;
        this.topContent = topContent;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.contentPadding = contentPadding;
        this.bottomContent = bottomContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.flags = flags;
    }

    /**
     * If composer is not a Composer or changedFlags is not an Integer, the cast throws
     * ClassCastException before SuperAppWithDefaults is called.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The order must match SuperAppWithDefaults exactly. Many neighbours share a type (three
        // Function0, two ContentLambda, two SlotLambda, two Function1, three int), so swapping two
        // of them would still compile.
        return SuperAppKt.SuperAppWithDefaults(modifier, primaryFlag, secondaryFlag, onItemSelected, onBackClicked,
                onExtraAction, topContent, firstContent, secondContent, firstSlot, secondSlot, contentPadding,
                bottomContent, changed, changed1, flags, (Composer) composer, (Integer) changedFlags);
    }
}
