/*
 * Declares no members of its own, so implementing it means implementing
 * BottomSheetFragmentProvider.
 */
package pl.wp.qualano.languagepreferences;

public interface LanguagePreferenceEntry extends BottomSheetFragmentProvider {
}
