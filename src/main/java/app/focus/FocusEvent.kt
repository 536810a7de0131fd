/*
 * Pairs a focus state with the current super-app page in one immutable value.
 */
package app.focus

import pl.wp.qualano.superapp.root.model.FocusState
import pl.wp.qualano.superapp.root.model.SuperAppPage

data class FocusEvent(val state: FocusState, val currentPage: SuperAppPage)
