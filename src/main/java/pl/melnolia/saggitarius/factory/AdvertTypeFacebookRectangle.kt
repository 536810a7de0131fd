/*
 * Builds a Facebook Audience Network medium rectangle ad, 250 dp tall, for a Saggitarius advert
 * response and hosts it in a full-width wrapper layout. makeAdvertView does all the work. It takes
 * the placement ID from the response, registers a listener that reports load failures, adds the
 * AdView to the wrapper and calls loadAd. It hands the wrapper back while the ad is still loading.
 * A failure goes to the AdEventListener when one is supplied, and otherwise to Log.e if
 * Saggitarius logging is on. The remaining factory methods return null.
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

class AdvertTypeFacebookRectangle : ISaggitariusFactory {
    override fun makeAdvertView(context: Context,
                       response: Response,
                       saggitariusConfig: SaggitariusConfig,
                       viewGroup: ViewGroup?,
                       advertViewConfig: IAdvertViewConfig?,
                       advertClickHandler:SaggitariusAdvertClickHandler?,
                       adEventListener: AdEventListener?): View {

        val root = RelativeLayout(context)
        // The height wraps the 250-high rectangle. The 10 top and bottom margins are raw pixels,
        // not dp.
        val rootParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        rootParam.topMargin = 10
        rootParam.bottomMargin = 10
        root.layoutParams = rootParam

        // The placement ID comes from the response content body. It is null when the response has
        // no content.
        val adView = AdView(context, response.content?.body, AdSize.RECTANGLE_HEIGHT_250)
        val adListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // A supplied listener replaces logging entirely. The error is tagged with the
                // source "facebook" along with the SDK's message and code.
                if(adEventListener != null){
                    adEventListener.onAdvertError(AdvertError(adError.errorMessage, adError.errorCode, "facebook"))
                }else if (Saggitarius.getInstance().isLogsEnabled){
                    // The message is written to the error log
                    Log.e("AdvertTypeFacebookRectangle", "AdvertTypeFacebookRectangle: ${adError.errorCode} ${adError.errorMessage}")
                }
            }

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}
        }
        // The listener must be set before loadAd, or an early load error would go unreported.
        adView.setAdListener(adListener)
        root.removeAllViews()
        root.addView(adView)
        adView.loadAd()
        // The caller gets the wrapper immediately, and the rectangle appears in it only once
        // loading succeeds.
        return root
    }

    /**
     * Returns null, because views for this type come only from makeAdvertView.
     */
    override fun createView(pContext: Context, pResponse: Response, pSaggitariusConfig: SaggitariusConfig, pViewGroup: ViewGroup, pAdvertViewConfig: IAdvertViewConfig, pSaggitariusAdvertClickHandler: SaggitariusAdvertClickHandler): View? {
        return null
    }

    override fun fillView(pContext: Context, pResponse: Response, pSaggitariusConfig: SaggitariusConfig, pAdvertViewConfig: IAdvertViewConfig, pViewToFill: View, pSaggitariusAdvertClickHandler: SaggitariusAdvertClickHandler, adEventListener: AdEventListener): View? = null
    override fun getDefaultConfig(): IAdvertViewConfig? = null
}
