/*
 * Lays out a table as labelled cells inside a Row, with fixed 20dp gaps between cells in a row and
 * between rows.
 */
package pl.wp.qualano.tvod_details.internal.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

@Composable
internal fun RowScope.TableCell(
    modifier: Modifier = Modifier,
    label: String,
    content: @Composable ColumnScope.() -> Unit
) {

    // Weight 1f gives every cell in the same Row an equal share of the width left after the
    // fixed-width spacers.
    Column(modifier = modifier.weight(weight = 1f)) {
        // The label takes the onSurface color at half opacity.
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f)
        )
        Spacer(modifier = Modifier.height(2.dp))
        content()
    }
}

/**
 * The horizontal gap goes between cells within a row.
 */
@Composable
internal fun RowScope.TableCellSpacer() {
    Spacer(modifier = Modifier.width(20.dp))
}

/**
 * The vertical gap goes between stacked rows.
 */
@Composable
internal fun TableRowSpacer() {
    Spacer(modifier = Modifier.height(20.dp))
}
