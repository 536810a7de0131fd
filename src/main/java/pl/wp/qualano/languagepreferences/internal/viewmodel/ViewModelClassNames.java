/*
 * Holds one fully qualified view model class name in a public static field.
 */
package pl.wp.qualano.languagepreferences.internal.viewmodel;

public final class ViewModelClassNames {


    public static String viewModelClassName = "pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel";

}
