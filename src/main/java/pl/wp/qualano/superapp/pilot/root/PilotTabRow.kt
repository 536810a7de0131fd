/*
 * Renders one Material tab per PilotTab entry inside a TabRow and uses each entry's ordinal as its
 * tab index. Selection is hoisted: the caller passes selectedTab and receives the tapped ordinal
 * through onTabSelected. Nothing here changes until the caller passes a new value. The selected
 * tab shows its selected icon at full opacity, and every other tab shows its normal icon at 0.8
 * alpha.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Pilot tab row.
 * - Selected tab: 100% alpha
 * - Inactive tabs: 80% alpha overlay
 */
@Composable
internal fun PilotTabRow(
    modifier: Modifier = Modifier,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    TabRow(
        modifier = modifier,
        selectedTabIndex = selectedTab,
    ) {
        // Tab order and indices follow the declaration order of PilotTab, so reordering the enum
        // changes which index the caller must pass. For example, tapping the third entry reports
        // 2.
        PilotTab.entries.forEach { tab ->
            val isSelected = selectedTab == tab.ordinal
            // The alpha modifier dims the whole tab, icon and label together, to 80% when the tab
            // is not selected.
            Tab(
                selected = isSelected,
                onClick = { onTabSelected(tab.ordinal) },
                modifier = Modifier.alpha(if (isSelected) 1f else 0.8f),
                text = {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The tint is fixed to onSurface in both states, so selection is shown
                        // only by the swapped drawable and the alpha, not by color.
                        Icon(
                            painter = painterResource(
                                id = if (isSelected) tab.iconSelectedResId else tab.iconResId,
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                        // Long labels wrap to at most two lines and then end in an ellipsis, which
                        // keeps the tab height bounded.
                        Text(
                            text = stringResource(id = tab.labelRes),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                },
            )
        }
    }
}
