package app.presenters

import javax.inject.Qualifier

/**
 * Marks the VOD player's presenters and their group in VodPlayerPresenterModule.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VodPlayerPresenters
