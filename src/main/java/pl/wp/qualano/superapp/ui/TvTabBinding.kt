/*
 * Hosts the TV fragment container inside Compose and connects two of the fragment's Rx streams to
 * callbacks. Each time AndroidViewBinding runs the update lambda, the earlier collector jobs are
 * cancelled. Two new coroutines then start with the injected exception handler. They turn
 * filterEvents and epgBarEvents into flows and send each emission to onOpenSearch and
 * onOpenEpgGoToOffer.
 */
package pl.wp.qualano.superapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import pl.wp.qualano.databinding.FragmentTvInContainerBinding
import pl.wp.qualano.viper.tv.TvFragment

class TvTabBinding(
    private val coroutineExceptionHandler: CoroutineExceptionHandler
) {
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        onOpenSearch: () -> Unit,
        onOpenEpgGoToOffer: () -> Unit,
    ) {
        val scope = rememberCoroutineScope()
        val factory = remember { FragmentTvInContainerBinding::inflate }
        // Holds the running collector jobs across recompositions, so the next update can cancel
        // them before it launches replacements.
        val collectorJobs = remember { mutableListOf<Job>() }
        // Keyed on the scope, this instance and both callbacks, so a new callback produces a new
        // update lambda.
        val update = remember(scope, this, onOpenSearch, onOpenEpgGoToOffer) {
            { viewBinding: FragmentTvInContainerBinding ->
                collectorJobs.forEach { it.cancel() }
                collectorJobs.clear()
                // Forward clicks from the embedded TV fragment to the callbacks
                collectorJobs += scope.launch(coroutineExceptionHandler) {
                    // Each update run cancels the previous collectors and launches new ones in the
                    // composition scope; those coroutines are cancelled when this composable leaves composition.
                    viewBinding.fragmentContainer.getFragment<TvFragment>().filterEvents
                        .asFlow()
                        .collect(OpenSearchCollector(onOpenSearch))
                }

                collectorJobs += scope.launch(coroutineExceptionHandler) {
                    viewBinding.fragmentContainer.getFragment<TvFragment>().epgBarEvents
                        .asFlow()
                        .collect(OpenEpgGoToOfferCollector(onOpenEpgGoToOffer))
                }
                // An explicit Unit makes the lambda return Unit, which matches the update
                // parameter's type.
                Unit
            }
        }

        AndroidViewBinding(
            /* factory = */ factory,
            /* modifier = */ modifier,
            /* update = */ update,
        )
    }
}
