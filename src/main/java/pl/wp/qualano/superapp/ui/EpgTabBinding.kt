/*
 * Embeds a fragment-hosting layout in Compose and turns two of the hosted fragment's Rx streams
 * into callbacks. The view update step stores the container's fragment in remembered state. That
 * change restarts an effect, which collects both streams in separate child coroutines that share
 * the injected exception handler.
 */
package pl.wp.qualano.superapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import pl.wp.qualano.databinding.FragmentEpgInContainerBinding
import pl.wp.qualano.viper.epg.EpgFragment

class EpgTabBinding(
    private val coroutineExceptionHandler: CoroutineExceptionHandler
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        onPlayChannel: () -> Unit = {},
        onChannelClick: () -> Unit = {}
    ) {
        val epgFragmentState = remember { mutableStateOf<EpgFragment?>(null) }
        // This is read during composition so that the effect key below changes once update stores
        // a fragment, which cancels the previous collectors and starts new ones.
        val epgFragment = epgFragmentState.value
        AndroidViewBinding(
            factory = FragmentEpgInContainerBinding::inflate,
            modifier = modifier,
            update = {
                // Keep the hosted fragment so its events can be observed below.
                epgFragmentState.value = this.fragmentContainer.getFragment()
            }
        )
        LaunchedEffect(epgFragment) {
            // Until a fragment is stored, the effect launches nothing.
            epgFragmentState.value?.let {
                launch(coroutineExceptionHandler) {
                    // Each emitted value is ignored, and only its arrival triggers the callback.
                    it.getSelectedChannels()
                        .asFlow()
                        .collect { _ ->
                            onPlayChannel.invoke()
                        }
                }
                launch(coroutineExceptionHandler) {
                    it.getChannels()
                        .asFlow()
                        .collect { _ ->
                            onChannelClick.invoke()
                        }
                }
            }
        }
    }
}
