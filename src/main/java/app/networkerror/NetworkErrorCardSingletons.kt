/*
 * Holds the refresh button's label lambda in one object so NetworkErrorCard can pass the same
 * instance as the Button content on every recomposition.
 */
package app.networkerror

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.wp.qualano.superapp.StringIds

/**
 * refreshButtonContent is a var, so assigning it changes the label of every NetworkErrorCard
 * composed afterwards.
 */
object NetworkErrorCardSingletons {
    // Content of the refresh button: the "refresh" label.
    var refreshButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.refresh), style = MaterialTheme.typography.labelLarge)
    }
}
