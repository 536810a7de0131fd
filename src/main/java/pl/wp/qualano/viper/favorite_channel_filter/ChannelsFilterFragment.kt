/*
 * Shows a bar of channel filter chips in Compose inside a fragment, one chip per ChannelsFilter
 * entry. The selected chip comes from the view model's filterState, and a chip click goes back
 * through selectFilter, so the highlight changes only after the view model emits the new state.
 * When superAppConfig.enabled is true, a close button sits beside the bar. Its clicks are pushed
 * into a PublishSubject that other code observes through closeRequests.
 */
package pl.wp.qualano.viper.favorite_channel_filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.compose_util.isWideScreen
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.superapp.SuperAppConfig
import app.ui.theme.AppTheme
import app.ui.theme.Tone1
import app.ui.theme.Tone2

@AndroidEntryPoint
class ChannelsFilterFragment(
    private val superAppConfig: SuperAppConfig,
) : Hilt_ChannelsFilterFragment(R.layout.fragment_channels_filter) {

    // Emits whenever the close button is clicked.
    private val closeRequestsSubject = PublishSubject.create<Unit>()

    /**
     * Only the Observable side is exposed, so subscribers can listen but cannot emit. A
     * PublishSubject delivers only clicks made after subscribing, so a late subscriber misses
     * earlier ones.
     */
    val closeRequests: Observable<Unit>
        get() = closeRequestsSubject

    /**
     * The view is built in code as a ComposeView, and super.onCreateView is not called.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // hiltViewModel returns the same instance on every recomposition, so the filter
                // state is not reset when the content redraws.
                val viewModel: ChannelsFilterViewModel = hiltViewModel()
                // Each new filterState value recomposes the Row, which moves the chip selection to
                // the new value.
                val filter by viewModel.filterState.collectAsStateWithLifecycle()

                Row(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background),
                ) {
                    // weight(1f) gives the bar all the width left over after the close button, or
                    // the full width when there is no button.
                    FilterBar(
                        modifier = Modifier.weight(1f),
                        filter = filter,
                        onFilterChange = { channelFilter ->
                            viewModel.selectFilter(channelFilter)
                        }
                    )
                    // Without this button nothing calls onNext, so closeRequests never emits.
                    if (superAppConfig.enabled) {
                        IconButton(
                            onClick = { closeRequestsSubject.onNext(Unit) },
                        ) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun FilterBar(
        modifier: Modifier = Modifier,
        filter: ChannelsFilter = ChannelsFilter.ALL,
        onFilterChange: (ChannelsFilter) -> Unit = {},
    ) {
        // IntrinsicSize.Min gives the row a finite height equal to its children's minimum
        // intrinsic height, so chips using fillMaxHeight on wide screens stretch to match instead
        // of filling unbounded space. drawBehind comes before padding, so the separator spans the
        // full padded bounds at the very bottom edge.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .drawBehind {
                    // Bottom separator line
                    drawLine(
                        color = Tone2,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 2.dp.toPx()
                    )
                }
                .padding(start = 8.dp, top = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Chips follow enum declaration order, and each has weight 1f. With two entries, each
            // chip takes half of the width that remains after the 8dp gap.
            ChannelsFilter.entries.forEach { currentFilter ->
                val isSelected = currentFilter == filter

                // On wide screens chips take the row's intrinsic height; otherwise they have a
                // fixed height of 34dp.
                val sizeModifier = when (isWideScreen) {
                    true -> Modifier.fillMaxHeight()
                    false -> Modifier.height(34.dp)
                }

                // The selected chip swaps the two colors: a LightGray container with Tone1 text,
                // instead of a Tone1 container with LightGray text.
                FilterChip(
                    selected = isSelected,
                    onClick = { onFilterChange(currentFilter) },
                    label = {
                        FilterChipText(
                            filter = currentFilter,
                            filterActive = filter,
                        )
                    },
                    modifier = Modifier
                        .weight(1f)
                        .then(sizeModifier),
                    shape = RoundedCornerShape(8.dp),
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = Tone1,
                        labelColor = Color.LightGray,
                        iconColor = Color.LightGray,
                        selectedContainerColor = Color.LightGray,
                        selectedLabelColor = Tone1,
                        selectedLeadingIconColor = Tone1,
                    ),
                    border = null,
                )
            }
        }
    }

    @Composable
    private fun FilterChipText(
        filter: ChannelsFilter,
        filterActive: ChannelsFilter,
    ) {
        val typography = MaterialTheme.typography
        Text(
            text = stringResource(
                when (filter) {
                    // This when is used as an expression over the enum, so it must be exhaustive,
                    // and adding a ChannelsFilter entry will not compile until it has a string
                    // here.
                    ChannelsFilter.ALL -> R.string.channel_filters_all_channels
                    ChannelsFilter.FAVOURITES -> R.string.channel_filters_favorites
                }
            ),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = if (filter == filterActive) {
                // An explicit Black set on the style takes precedence over the chip's
                // selectedLabelColor, so the active label is drawn black rather than Tone1.
                typography.labelLarge
                    .copy(color = Color.Black)
            } else {
                typography.bodyMedium
            },
        )
    }
}
