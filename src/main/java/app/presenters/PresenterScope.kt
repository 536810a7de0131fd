package app.presenters

import javax.inject.Scope

/**
 * Scope of the presenters a screen's module provides: one instance for the screen's presenter graph.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PresenterScope
