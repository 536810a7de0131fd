/*
 * Hosts Android TV VOD playback. On a fresh start, onCreate inflates the container and places the
 * playback fragment, with the VOD id, type and SD flag copied from the launching intent. As a
 * KeyEventSource it routes keys through the injected KeyEventsManager: presses the manager claims
 * go to its listeners and are consumed, and all other keys get normal dispatch.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import di.DialogShower
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.qualano.R
import pl.wp.qualano.util.keys.KeyEventSource
import pl.wp.qualano.util.keys.KeyEventsManager

@AndroidEntryPoint
class AtvVodPlaybackActivity : Hilt_AtvVodPlaybackActivity(), KeyEventSource {

    /**
     * Holds the object whose show (setting the fragment factory) runs before the activity's super.onCreate.
     */
    private val defaultDispatcher = DialogShower

    @Inject
    lateinit var keyEventsManager: KeyEventsManager

    @Inject
    lateinit var coroutineExceptionHandler: CoroutineExceptionHandler

    override fun listen(keyCode: Int): Flow<Unit> = keyEventsManager.listen(keyCode)

    /**
     * Claimed events return true, so the framework stops dispatching them. Emitting is launched on
     * the lifecycle scope rather than run inline, so listeners see the event afterwards, and any
     * failure goes to the injected handler.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (keyEventsManager.isPressed(event)) {
            lifecycleScope.launch(coroutineExceptionHandler) {
                keyEventsManager.emitEvent(event)
            }
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Missing extras arrive as -1, null and false. Pressing back pops this transaction and removes
     * the fragment from the container.
     */
    fun showPlaybackFragment() {
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .setReorderingAllowed(true)
            .replace(
                R.id.fragmentContainer,
                AtvVodPlaybackFragment::class.java,
                bundleOf(
                    "atv_vod_playback_vod_id" to intent.getIntExtra("atv_vod_playback_vod_id", -1),
                    "atv_vod_playback_vod_type" to intent.getStringExtra("atv_vod_playback_vod_type"),
                    "atv_vod_playback_force_sd" to intent.getBooleanExtra("atv_vod_playback_force_sd", false)
                ),
                "atv_vod_playback_fragment_tag"
            ).addToBackStack("atv_vod_playback_fragment_tag")
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because on recreation the fragment manager restores
        // fragments there.
        injectDependencies(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atv_vod_playback)
        // Called on first create only; on recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            showPlaybackFragment()
        }
    }

    fun injectDependencies(activity: AppCompatActivity) {
        defaultDispatcher.show(activity)
    }
}
