/*
 * Adds nothing to SideBarFragmentProvider; implementers owe exactly that interface's methods.
 */
package pl.wp.qualano.languagepreferences;

public interface LanguagePreferenceSource extends SideBarFragmentProvider {
}
