/*
 * Holds the same fully qualified view model class name string as ViewModelClassNames.
 */
package pl.wp.qualano.languagepreferences.internal.viewmodel;

public final class ViewModelClassNamesCopy {


    public static String viewModelClassName = "pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel";

}
