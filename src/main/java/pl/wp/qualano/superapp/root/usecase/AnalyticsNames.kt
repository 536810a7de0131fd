/*
 * Analytics strings: a title for each page and an event name for each focus state.
 */
package pl.wp.qualano.superapp.root.usecase

import pl.wp.qualano.superapp.root.model.FocusState
import pl.wp.qualano.superapp.root.model.SuperAppPage

/**
 * The when is exhaustive, so a new page won't compile without a title.
 */
val SuperAppPage.pageTitle
    get() = when (this) {
        SuperAppPage.WATCH -> "SuperAPP - Pilot"
        SuperAppPage.READ -> "SuperAPP - News"
        SuperAppPage.LISTEN -> "SuperAPP - Radio"
    }

val FocusState.eventName
    get() = when (this) {
        FocusState.FOREGROUND -> "wp_app_foreground"
        FocusState.BACKGROUND -> "wp_app_background"
    }
