/*
 * Merges one ad response into a single set of display fields (link, title, image URL or bitmap,
 * HTML body, control URLs and code) for a native ad. The constructor reads the plain server
 * content first, then a Netsprint advert, then a Facebook native ad. Each later source that is
 * present overwrites the fields it sets, so the last one present wins. The String getters turn
 * null into empty text, while the bitmap, control URL list, HTML body and ad objects are returned
 * as stored.
 */
package pl.melnolia.saggitarius.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

import pl.melnolia.saggitarius.core.Saggitarius;
import pl.melnolia.saggitarius.core.SaggitariusUtils;
import pl.melnolia.saggitarius.customcomponent.UtilsUnescapeECMA;
import pl.melnolia.saggitarius.netsprint.pojo.BuisnessClickRectangle;
import pl.melnolia.saggitarius.netsprint.pojo.Image;
import pl.melnolia.saggitarius.netsprint.pojo.NetsprintAdvert;
import pl.melnolia.saggitarius.netsprint.pojo.NetsprintNative;

/**
 * Данные о рекламе, получаемые с Сагиттариуса для SaggitariusNativeAdvert
 */
public class NativeResponse {

    //data
    private int mType; //тип рекламы

    private String bodyHTML; //html код для специальной рекламы
    private String mLinkUrl; //клик линк
    private String mTitle; //подпись
    private String mImageUrl; //ссылка на картинку
    private Bitmap mImage; //картинка

    /**
     * Starts as an empty list, but the constructor replaces it with whatever
     * response.getControlURL() returns whenever the response is non-null.
     */
    private ArrayList<String> mControlUrl = new ArrayList<>();
    private String mControlCode;



    private NetsprintAdvert mNetsprintAdvert;
    private NativeAd mFacebookNativeAd;



    private boolean externalLink; //для Netsprint и Facebook всегда false

    /**
     * A null response leaves every field at its default: mType 0, the strings and objects null, an
     * empty control list and externalLink false.
     */
    public NativeResponse(Response response) {
        if (response != null) {

            // Type and control data come only from the top-level response; none of the three
            // source branches below changes them.
            this.mType=response.getType();
            this.mControlCode = response.getControlCode();
            this.mControlUrl = response.getControlURL();

            //Обработка ответа от обычного сервера
            if (response.getContent() != null){

                this.mLinkUrl = SaggitariusUtils.makeProperUrlString(response.getContent().getLinkURL());
                this.mTitle = response.getContent().getNativeText();
                this.mImageUrl = SaggitariusUtils.makeProperUrlString(response.getContent().getNativeImage());
                this.mImage = response.getContent().getNativeImageFromBase64();
                this.externalLink = response.getContent().isExternalLink();
                this.bodyHTML = response.getContent().getBody();
            }

            //Обработка ответа от Netsprint
            if (response.getNetsprintAdvert() != null) {
                this.mNetsprintAdvert = response.getNetsprintAdvert();
                // Only two Netsprint advert kinds are read. For any other kind, only
                // mNetsprintAdvert is stored and externalLink is still set to false.
                if (mNetsprintAdvert.getAdvert() instanceof NetsprintNative) {

                    NetsprintNative advert = ((NetsprintNative) mNetsprintAdvert.getAdvert());
                    this.mLinkUrl = advert.getClickUrl();

                    /*
                    Если в ссылке нет ни http:, ни https:, добавляем к ней "https:"
                     */

                    if(mLinkUrl != null){
                        if(!mLinkUrl.contains("http:") && !mLinkUrl.contains("https:")){
                            mLinkUrl = "https:" + mLinkUrl;
                        }
                    }

                    // If unescaping throws, the raw title is kept so the ad still has a caption.
                    try {
                        this.mTitle = UtilsUnescapeECMA.unescapeJavaScript(advert.getTitle());
                    } catch (Exception e) {
                        this.mTitle = advert.getTitle();
                    }

                    // Only the first image is used. With no images, mImageUrl keeps any value
                    // already set from the plain content.
                    if (advert.getImages() != null && advert.getImages().size() > 0) {
                        // Unlike the title, this unescape is not inside a try block, so an
                        // exception here propagates out of the constructor.
                        String imageUrl = (UtilsUnescapeECMA.unescapeJavaScript(((Image) advert.getImages().get(0)).getUrl()));
                        this.mImageUrl = imageUrl;
                        /*
                        Аналогично с ссылкой
                        */
                        if(this.mImageUrl != null){
                            if(!this.mImageUrl.contains("http:") && !this.mImageUrl.contains("https:")){
                                this.mImageUrl = "https:" + this.mImageUrl;
                            }
                        }
                    }

                }else if(mNetsprintAdvert.getAdvert() instanceof BuisnessClickRectangle){
                    BuisnessClickRectangle advert = ((BuisnessClickRectangle) mNetsprintAdvert.getAdvert());
                    String html = advert.getHtml();

                    // When the HTML is null, bodyHTML keeps whatever the plain content set.
                    if(html != null){
                        try {
                            this.bodyHTML = UtilsUnescapeECMA.unescapeJavaScript(html);
                        } catch (Exception e) {
                            this.bodyHTML = html;
                        }
                    }
                }

                this.externalLink = false;
            }

            //Обработка ответа от Facebook
            if(response.getFacebookNativeAd() != null){
                this.mFacebookNativeAd = response.getFacebookNativeAd();
                // The link is the Facebook ad-choices URL, and it replaces any link set by the
                // earlier branches.
                this.mLinkUrl = mFacebookNativeAd.getAdChoicesLinkUrl();
                this.mTitle = mFacebookNativeAd.getAdTitle();
                this.mImageUrl = mFacebookNativeAd.getAdCoverImage().getUrl();

                this.externalLink = false;
            }
        } else {
            Saggitarius.getInstance().isLogsEnabled();
        }
    }



    /**
     * Возвращает ссылку на картинку в виде строки
     *
     * @return ссылка на картинку в виде строки
     */
    public String getImageUrl() {
        return getSafeString(mImageUrl);
    }

    /**
     * Возвращает ссылку клика в виде строки
     *
     * @return  ссылка клика в виде строки
     */
    public String getLinkUrl() {
        return getSafeString(mLinkUrl);
    }

    public int getType() {
        return mType;
    }

    public String getControlCode() {
        return getSafeString(mControlCode);
    }


    public String getTitle() {
        return getSafeString(mTitle);
    }

    public Bitmap getImage() {
        return mImage;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it is visible through this
     * object.
     */
    public ArrayList<String> getControlUrl() {
        return mControlUrl;
    }


    public boolean isExternalLink() {
        return externalLink;
    }

    /**
     * Lets callers override the value the constructor chose from the response.
     */
    public void setExternalLink(boolean external) {
        externalLink = external;
    }






    public void getAdvertView(Context context, View rootView){

    }

    public void getAdvertView(Context context, int resource){

    }

    /**
     * The output leaves out the type, bitmap, HTML body and ad objects.
     */
    @Override
    public String toString() {
        return "NativeResponse{" +
                "\nmLinkUrl=" + mLinkUrl +
                "\nmTitle=" + mTitle +
                "\nmImageUrl=" + mImageUrl +
                "\nmControlUrl=" + mControlUrl +
                "\nmControlCode=" + mControlCode +
                "\n}";
    }

    /**
     * The String getters use this so callers get "" instead of null. getBodyHTML() does not go
     * through it and can return null.
     */
    public String getSafeString(String string) {
        if (string != null) {
            return string;
        } else {
            return "";
        }
    }

    public NativeAd getFacebookNativeAd() {
        return mFacebookNativeAd;
    }

    public NetsprintAdvert getNetsprintAdvert() {
        return mNetsprintAdvert;
    }

    public String getBodyHTML() {
        return bodyHTML;
    }
}
