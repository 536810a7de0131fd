package app.presenters

import javax.inject.Qualifier

/**
 * Marks the EPG tab's (all channels') presenters and their group in TvChannelsPresenterModule.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TvChannelsPresenter
