package main.startup

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase
import io.reactivex.Observable
import pl.wp.qualano.data.bundle.StartupChannel

/** Where [MainStartupPresenter] pulls the startup-channel stream from. */
interface StartupChannelSource : MvpViewBase<AppCompatActivity> {
    /**
     * Each emission is one startup channel; an empty stream means there are none.
     */
    fun startupChannels(): Observable<StartupChannel>
}
