/*
 * Builds one Android TV preview program for a channel card inside the preview channel given by
 * channelId. Title, image and description come from the card's EPG entry and station. A poster
 * image is always set, because a missing EPG image falls back to a randomly chosen bundled
 * placeholder. Selecting the program opens SplashActivity in a fresh task, with the channel id
 * passed as an extra.
 */
package recommendations

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.splash.SplashActivity
import androidx.tvprovider.media.tv.PreviewProgram

class RecommendationProgramFactory(val context: Context, val channelId: Long, val channelCard: ChannelCard) {

    fun buildProgram(): PreviewProgram {
        // The weight is the negated channel position, so position 3 gives weight -3. The id is the
        // channel id parsed to Long plus a fixed offset, and a non-numeric id makes toLong throw
        // NumberFormatException. Only the poster falls back to a placeholder; the thumbnail stays
        // null without an EPG image.
        return PreviewProgram.Builder()
            .setType(6)
            .setChannelId(channelId)
            .setWeight(-channelCard.channel.position)
            .setId(2137L + channelCard.channel.id.toLong())
            .setTitle(channelCard.epg?.title)
            .setDescription(channelCard.station?.title)
            .setPosterArtUri(parseUri(channelCard.epg?.imgUrl) ?: getPlaceholderUri(context))
            .setThumbnailUri(parseUri(channelCard.epg?.imgUrl))
            .setLogoUri(parseUri(channelCard.station?.img64()))
            .setPosterArtAspectRatio(0)
            .setIntent(
                createLaunchIntent(
                context,
                channelCard.channel.id
                )
            )
            .build()
    }

    /**
     * Replaces every "32" in the logo URL, so ".../logo32.png" becomes ".../logo64.png".
     */
    private fun EpgChannel.img64(): String? = img?.replace("32", "64")

    private fun getPlaceholderUri(context: Context): Uri {
        val resourceId = getPlaceholderResourceId()

        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.resources.getResourcePackageName(resourceId))
            .appendPath(context.resources.getResourceTypeName(resourceId))
            .appendPath(context.resources.getResourceEntryName(resourceId))
            .build()
    }

    private fun getPlaceholderResourceId(): Int {
        val placeHolders = listOf(
            R.drawable.tv_channel_placeholder_1,
            R.drawable.tv_channel_placeholder_2,
            R.drawable.tv_channel_placeholder_3,
            R.drawable.tv_channel_placeholder_4,
            R.drawable.tv_channel_placeholder_5
        )

        // A new random pick is made on each build, so rebuilding the same card can show a
        // different placeholder.
        return placeHolders.random()
    }

    private fun createLaunchIntent(context: Context, startupChannel: String?): Intent {
        val intent = Intent(context, SplashActivity::class.java)

        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, and
        // together they replace any existing task with a fresh SplashActivity.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

        startupChannel?.also { intent.putExtra("RECOMMENDATIONS_CHANNEL_EXTRA", it) }

        return intent
    }

    /**
     * Null and blank strings both give null, so whitespace never becomes an image URI.
     */
    private fun parseUri(value: String?): Uri? =
        if (value == null) null else if (value.isBlank()) null else Uri.parse(value)
}
