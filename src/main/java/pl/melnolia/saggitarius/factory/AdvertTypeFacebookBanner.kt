/*
 * Builds a Facebook Audience Network banner, 50 dp tall, for a Saggitarius advert response and
 * wraps it in a full-width layout with vertical margins. makeAdvertView is the only member that
 * produces a view. It creates the AdView from the response body, attaches an error listener, puts
 * the AdView in the wrapper and starts loading. It returns the wrapper before any ad has arrived.
 * Load errors go to the caller's AdEventListener when one is given, and otherwise to the error log
 * if logging is enabled. The other factory methods return null.
 */
package pl.melnolia.saggitarius.factory

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import pl.melnolia.saggitarius.core.Saggitarius
import pl.melnolia.saggitarius.core.SaggitariusConfig
import pl.melnolia.saggitarius.handler.SaggitariusAdvertClickHandler
import pl.melnolia.saggitarius.listener.AdEventListener
import pl.melnolia.saggitarius.listener.AdvertError
import pl.melnolia.saggitarius.pojo.Response

class AdvertTypeFacebookBanner : ISaggitariusFactory {
    override fun makeAdvertView(context: Context,
                       response: Response,
                       saggitariusConfig: SaggitariusConfig,
                       viewGroup: ViewGroup?,
                       advertViewConfig: IAdvertViewConfig?,
                       advertClickHandler:SaggitariusAdvertClickHandler?,
                       adEventListener: AdEventListener?): View {
        val root = RelativeLayout(context)
        // The width fills the parent and the height follows the banner. The 10 top and bottom
        // margins are in pixels, not dp, so their visual size changes with screen density.
        val rootParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        rootParam.topMargin = 10
        rootParam.bottomMargin = 10
        root.layoutParams = rootParam

        // The body of the response content is used as the placement ID. If content is null, the ID
        // passed is null.
        val adView = AdView(context, response.content?.body, AdSize.BANNER_HEIGHT_50)
        val adListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // The listener takes precedence over logging: when a listener is present nothing
                // is logged, even with logs enabled.
                if(adEventListener != null){
                    adEventListener.onAdvertError(AdvertError(adError.errorMessage, adError.errorCode, "facebook"))
                }else if (Saggitarius.getInstance().isLogsEnabled){
                    // The message is written to the error log
                    Log.e("AdvertTypeFacebookBanner", "AdvertTypeFacebookBanner: ${adError.errorCode} ${adError.errorMessage}")
                }
            }

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}
        }
        // The listener is attached before loadAd so that an error raised by the load reaches it.
        adView.setAdListener(adListener)
        root.removeAllViews()
        root.addView(adView)
        adView.loadAd()
        // The wrapper is returned at once, and the banner shows inside it only after the
        // asynchronous load succeeds.
        return root
    }

    /**
     * This factory builds its view only through makeAdvertView, so this method returns null.
     */
    override fun createView(pContext: Context, pResponse: Response, pSaggitariusConfig: SaggitariusConfig, pViewGroup: ViewGroup, pAdvertViewConfig: IAdvertViewConfig, pSaggitariusAdvertClickHandler: SaggitariusAdvertClickHandler): View? {
        return null
    }

    override fun fillView(pContext: Context, pResponse: Response, pSaggitariusConfig: SaggitariusConfig, pAdvertViewConfig: IAdvertViewConfig, pViewToFill: View, pSaggitariusAdvertClickHandler: SaggitariusAdvertClickHandler, adEventListener: AdEventListener): View? = null
    override fun getDefaultConfig(): IAdvertViewConfig? = null
}
