/*
 * Loads an ad-manager interstitial for the unit id carried in the response body and shows it once
 * loaded, if the event listener allows it and the host view group is on screen. makeAdvertView
 * creates the ad, issues the request through requestNewInterstitial and attaches a listener that
 * reports errors, load and open back to the AdEventListener.
 */
package pl.melnolia.saggitarius.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import pl.melnolia.saggitarius.advert_wrappers.AdMobInterstitialWrapper;
import pl.melnolia.saggitarius.core.Saggitarius;
import pl.melnolia.saggitarius.core.SaggitariusConfig;
import pl.melnolia.saggitarius.handler.SaggitariusAdvertClickHandler;
import pl.melnolia.saggitarius.listener.AdEventListener;
import pl.melnolia.saggitarius.listener.AdvertError;
import pl.melnolia.saggitarius.pojo.Response;

public class AdvertTypeInterstitialAdMob implements ISaggitariusFactory
{
    /**
     * Replaced on every makeAdvertView call; each load listener uses the ad created by its own call.
     */
    PublisherInterstitialAd mAd;

    /**
     * Builds a request with the response's content URL when present, two registered test devices
     * and the parameters TargetingUtils adds for targetingEnabled. It then loads that request into
     * mAd, which must be set first.
     */
    private void requestNewInterstitial(Response response, boolean targetingEnabled)
    {
        PublisherAdRequest.Builder adBuilder = new PublisherAdRequest.Builder();

        if (response.getContentUrl() != null)
            adBuilder.setContentUrl(response.getContentUrl());

        adBuilder.addTestDevice("0927C61FC093D81E27D5643D79FD73FB")
                .addTestDevice("00FAD704C1F0D6044C77267A7A82A084");

        TargetingUtils.addTargetingParams(adBuilder, targetingEnabled);

        PublisherAdRequest adRequest = adBuilder.build();

        this.mAd.loadAd(adRequest);
    }

    @Override
    public View makeAdvertView(Context pContext, final Response pResponse,
                               SaggitariusConfig config, final ViewGroup pViewGroup,
                               IAdvertViewConfig pViewConfig,
                               SaggitariusAdvertClickHandler pCallback,
                               final AdEventListener adEventListener) throws Exception
    {
        // Returns null in every case; when advert clicking is disabled, no ad is created or
        // requested.
        if (Saggitarius.getInstance().isAdvertClickingDisabled())
            return null;

        this.mAd = new PublisherInterstitialAd(pContext);
        // The ad unit id comes from the response body.
        this.mAd.setAdUnitId(pResponse.getContent().getBody());
        final PublisherInterstitialAd ad = this.mAd;

        requestNewInterstitial(pResponse, config.isTargetingEnabled());

        mAd.setAdListener(new AdListener()
        {

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);

                if (adEventListener != null)
                {
                    // The error carries a fixed message, the SDK error code and the source name
                    // admob.
                    AdvertError adError = new AdvertError("empty_message", errorCode, "admob");
                    adEventListener.onAdvertError(adError);
                }
            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                boolean isAdvertLoaded = true;

                if (adEventListener != null)
                {
                    // Without a listener the ad counts as accepted. A listener returning false, or
                    // a host group not on screen, leaves the loaded ad unshown.
                    isAdvertLoaded = adEventListener.onAdvertLoaded(new AdMobInterstitialWrapper(ad));
                }

                if (pViewGroup.isShown() && isAdvertLoaded)
                    ad.show();
            }

            @Override
            public void onAdOpened()
            {
                // onAdvertShown is reported when the interstitial opens rather than when show is
                // called.
                if (adEventListener != null)
                    adEventListener.onAdvertShown();
            }
        });
        return null;
    }

    @Override
    public View createView(Context pContext, Response pResponse, SaggitariusConfig config,
                           ViewGroup pViewGroup, IAdvertViewConfig pViewConfig,
                           SaggitariusAdvertClickHandler pCallback) throws Exception
    {
        // Returns null; this type works only through makeAdvertView.
        return null;
    }

    @Override
    public View fillView(Context pContext, Response pResponse, SaggitariusConfig config,
                         IAdvertViewConfig pViewConfig, View pView,
                         SaggitariusAdvertClickHandler pCallback,
                         AdEventListener adEventListener) throws Exception
    {
        return null;
    }

    @Override
    public IAdvertViewConfig getDefaultConfig()
    {
        return null;
    }
}
