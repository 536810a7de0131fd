package pl.wp.qualano.languagepreferences

import pl.wp.qualano.languagepreferences.internal.ui.sidebar.SideBarPreferencesFragment

/**
 * This interface provides sideBarFragment, see [SideBarFragmentProvider.sideBarFragment]
 */
internal interface SideBarFragmentProvider {

    /**
     * Provides [SideBarPreferencesFragment] instance.
     */
    val sideBarFragment: SideBarPreferencesFragment
}
