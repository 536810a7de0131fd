/*
 * View contract for the splash screen that shows version text and errors and publishes
 * session-start bundles. As startupSubject is a PublishSubject, bundles sent before a subscriber
 * attaches are lost.
 */
package app.splash

import bundle.SessionStartBundle
import io.reactivex.subjects.PublishSubject
import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView

interface SplashView : MvpView, ErrorView {

    fun showVersionInfo(versionNameAndCode: String)

    val startupSubject: PublishSubject<SessionStartBundle>
}
