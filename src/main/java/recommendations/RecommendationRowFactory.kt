/*
 * Builds the single preview channel row that holds the recommendations. The row uses string
 * resources for its name and description, and the launcher icon turned into a bitmap as its logo.
 * Its app link opens SplashActivity. The !! throws if the launcher drawable cannot be loaded.
 */
package recommendations

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import pl.qualano.R
import pl.wp.qualano.viper.splash.SplashActivity
import androidx.tvprovider.media.tv.PreviewChannel

class RecommendationRowFactory(private val context: Context) {

    fun buildRow(): PreviewChannel = PreviewChannel.Builder()
            .setDisplayName(context.getString(R.string.atv_row_title_my_pilot))
            .setDescription(context.getString(R.string.atv_channels))
            .setLogo(ContextCompat.getDrawable(context, R.mipmap.ic_launcher)!!.toBitmap())
            .setAppLinkIntent(createSplashIntent(context))
            .build()

    private fun createSplashIntent(context: Context, startupChannel: String? = null): Intent {
        val intent = Intent(context, SplashActivity::class.java)
        // buildRow calls this without startupChannel, so the row's intent never carries
        // RECOMMENDATIONS_CHANNEL_EXTRA.
        startupChannel?.let { intent.putExtra("RECOMMENDATIONS_CHANNEL_EXTRA", it) }
        return intent
    }
}
