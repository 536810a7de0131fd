/*
 * Mutable holder passed to onNavigate, which sets navigationStrategy to decide how targetUri is
 * handled.
 */
package pl.wp.qualano.superapp.web_service.ui

import android.net.Uri

internal data class NavigationScope(
    /**
     * Default behaviour is to openExternally
     */
    var navigationStrategy: NavigationStrategy = NavigationStrategy.HANDLE_BY_SYSTEM,
    val targetUri: Uri,
)
