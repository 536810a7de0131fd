package pl.wp.qualano.languagepreferences

import pl.wp.qualano.languagepreferences.internal.ui.bottomsheet.BottomSheetPreferencesFragment

/**
 * This interface provides BottomSheetFragment, see [BottomSheetFragmentProvider.bottomSheetFragment]
 */
internal interface BottomSheetFragmentProvider {

    /**
     * Provides BottomSheetPreferencesFragment
     */
    val bottomSheetFragment: BottomSheetPreferencesFragment
}
