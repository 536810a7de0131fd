package pl.wp.qualano.languagepreferences.internal.viewmodel;

public final class EnabledFlag {

    /**
     * @return true if flag is enabled
     */
    public static boolean isEnabled() {
        // Constant; callers cannot turn the flag off at run time, so any branch on the false case
        // never runs.
        return true;
    }


}
