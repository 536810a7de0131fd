/*
 * Keeps two composable lambdas as values held by an object, so each is created once instead of on
 * every use. One is the programme-button label. The other renders ChannelView with fixed sample
 * data.
 */
package channel.list.adapter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model.SimpleEpg
import pl.qualano.R
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel

// Composable lambdas shared by ChannelView and its preview.
internal object ComposableSingletons {
    /**
     * The string resource is read during composition, so the label follows the current
     * configuration's language.
     */
    val programButtonLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.program_button_text),
        )
    }

    /**
     * Both flags are set to true, so the sample shows the playing and guide-visible styling
     * together.
     */
    val channelPreviewLambda: @Composable () -> Unit = {
        val channel = Channel(
            name = "Comedy Central Extra HD",
            thumbnail = "https://cdn.example/logotype/1710333133_14_hd.png",
            accessStatus = AccessStatus.UNSUBSCRIBED
        )
        val epg = SimpleEpg(
            channelId = "",
            title = "Liga niemiecka - mecz: FC Bayern Monachium - Borussia Mönchengladbach",
            genre = "Kategoria programu"
        )
        ChannelView(
            item = ChannelState(channel, epg, isCurrentlyPlayed = true, isEpgDisplayed = true),
        )
    }
}
