/*
 * Companion helpers for navigation. create picks the ScreenStarter by device type, and the other
 * helpers make one PublishSubject of context-taking actions and expose it both as a source and as
 * a consumer.
 */
package app.launcher

import android.content.Context
import app.core.ItemConsumer
import app.core.isTvDevice
import app.core.toObserver
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import navigation.BuyPackageStarter
import navigation.PackageListStarter
import navigation.ScreenStarter
import oi.a_2
import xk.o_2

abstract class StarterFactory {

    companion object {
        fun create(
            context: Context,
            atvStarter: a_2<PackageListStarter>,
            mobileStarter: a_2<BuyPackageStarter>,
        ): ScreenStarter = when (context.isTvDevice()) {
            // get is called only on the provider for the detected device type.
            true -> atvStarter.get()
            false -> mobileStarter.get()
        }

        fun observable(subject: Subject<(Context) -> Unit>): o_2<(Context) -> Unit> = subject

        fun consumer(subject: Subject<(Context) -> Unit>): ItemConsumer<(Context) -> Unit> = subject.toObserver()

        /**
         * A PublishSubject delivers an action only to subscribers present when it is emitted.
         */
        fun starterSubject(): Subject<(Context) -> Unit> = PublishSubject.create()
    }
}
