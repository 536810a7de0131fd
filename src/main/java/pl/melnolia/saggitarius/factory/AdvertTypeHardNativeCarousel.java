/*
 * Builds an auto-advancing carousel advert that can be swiped a long way in either direction: a
 * ViewPager whose adapter repeats the response's content entries LOOPS times and starts in the
 * middle. Each page shows one entry. An entry with an HTML body is shown in a WebView; otherwise
 * it is an image, loaded from a URL with Glide or decoded from base64. Taps open the entry's link
 * externally or in the library's WebView activity. The adapter also listens for page changes:
 * while scrolling it scales the current and next pages between 1.0 and 0.7, and it cancels and
 * reposts mRunnable so the pager moves one page forward after the current entry's duration. A
 * negative page margin lets neighbouring pages show beside the centred one.
 */
package pl.melnolia.saggitarius.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import pl.melnolia.saggitarius.R;
import pl.melnolia.saggitarius.core.SaggitariusConfig;
import pl.melnolia.saggitarius.core.SaggitariusWebView;
import pl.melnolia.saggitarius.customcomponent.ScalingLinearLayout;
import pl.melnolia.saggitarius.customcomponent.WebViewNoScroll;
import pl.melnolia.saggitarius.handler.SaggitariusAdvertClickHandler;
import pl.melnolia.saggitarius.listener.AdEventListener;
import pl.melnolia.saggitarius.pojo.Content;
import pl.melnolia.saggitarius.pojo.Response;

public class AdvertTypeHardNativeCarousel implements ISaggitariusFactory {

    /**
     * A Handler made this way uses the constructing thread's Looper, so mRunnable runs on that
     * thread. makeAdvertView makes the first post, and onPageScrollStateChanged makes each later
     * one.
     */
    private Handler mHandler = new Handler();
    private ViewPager mViewPager;
    private InfiniteAdapterTest mAdapter;
    /**
     * Holds an absolute pager index, not an entry index; taking it modulo the entry count picks
     * the entry whose duration times the next advance.
     */
    private int mViewPagerPosition = 0;

    /**
     * These four coordinates are shared by the touch listeners of every WebView page and are used
     * to tell a tap from a drag.
     */
    private float mDownPosX;
    private float mDownPosY;
    private float mUpPosX;
    private float mUpPosY;
    private final float MOVE_THRESHOLD_DP = 20; // DP
    /**
     * Stays 0 until makeAdvertView runs; for example, 20 dp at density 3.0 becomes 60 px.
     */
    private float MOVE_THRESHOLD_DP_FINAL; // this will be DP but already converted to display size

    private Runnable mRunnable = new Runnable() {    //Create a runnable
        @Override
        public void run() {
            try {
                // Moves one page forward; any exception thrown while advancing is caught and
                // dropped, so the posted task ends quietly.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            } catch (Exception e) {

            }
        }
    };

    @Override
    public View makeAdvertView(Context context, Response response, SaggitariusConfig config, ViewGroup parent, IAdvertViewConfig advertViewConfig, SaggitariusAdvertClickHandler advertClickHandler, AdEventListener adEventListener) throws Exception {

        MOVE_THRESHOLD_DP_FINAL = MOVE_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;

        mViewPager = new ViewPager(context);
        mViewPager.setId(5551337);

        // The adapter is also registered as the page change listener, so page scaling and
        // auto-advance timing both run inside this one object.
        mAdapter = new InfiniteAdapterTest(context, response);

        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(mAdapter);

        // Keeping as many pages as there are entries alive on each side means the partly visible
        // neighbours stay built, and getRootView can find them by tag during scrolling.
        mViewPager.setOffscreenPageLimit(response.getContentArray().size());
        mViewPager.setBackgroundColor(Color.TRANSPARENT);
        // Starts in the middle of the repeated range: with 3 entries the count is 3000 and the
        // start is 1500, and 1500 % 3 = 0, so the first entry shows first. This matches
        // getFirstPage, which instantiateItem uses to give that page full scale.
        mViewPagerPosition = response.getContentArray().size() * mAdapter.LOOPS / 2;
        mViewPager.setCurrentItem(mViewPagerPosition);

        int biggestHeight = 0;
        int biggestWidth = 0;
        int height;
        int width;
        // Finds the tallest and widest entries in pixels; the height sets the pager's height and
        // the width sets the side margins.
        for (Content content : response.getContentArray()) {
            height = (int) (content.getSize().getHeight() * (float) context.getResources().getDisplayMetrics().density);
            if (height > biggestHeight) {
                biggestHeight = height;
            }
            width = (int) (content.getSize().getWidth() * (float) context.getResources().getDisplayMetrics().density);
            if (width > biggestWidth) {
                biggestWidth = width;
            }
        }

        mViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, biggestHeight));

        double marginMultiplier = 1.3;
        // The gap left beside the widest item is scaled down. For example, a 1080 px screen and a
        // 600 px item give (1080 - 600) * 0.75 = 360, and with the 1.3 multiplier 468 px are
        // hidden.
        double defaultPage = (context.getResources().getDisplayMetrics().widthPixels - biggestWidth) * 0.75;

        // When the widest item is at least the dimension resource's width, that dimension replaces
        // the item width and the multiplier rises to 1.6, so neighbouring pages overlap more.
        if (biggestWidth >= context.getResources().getDimension(R.dimen.DIM_VIEW_PAGER_ITEM_WIDTH)) {  // Tuning for wide ads
            marginMultiplier = 1.6;
            defaultPage = (int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.DIM_VIEW_PAGER_ITEM_WIDTH)) * 0.75;
        }

        int pixelsToHide = (int) (defaultPage * marginMultiplier);

        // A negative page margin pulls the neighbouring pages inward by pixelsToHide, so their
        // edges show beside the current page.
        mViewPager.setPageMargin(-pixelsToHide);

        // The first auto-advance waits for the start entry's duration; the value is multiplied by
        // 1000 because postDelayed takes milliseconds.
        mHandler.postDelayed(mRunnable, response.getContentArray().get(mViewPagerPosition % response.getContentArray().size()).getDuration() * 1000);

        return mViewPager;
    }

    /**
     * This and the next two overrides return null, so the carousel is built only through
     * makeAdvertView.
     */
    @Override
    public View createView(Context context, Response response, SaggitariusConfig config, ViewGroup rootView, IAdvertViewConfig advertViewConfig, SaggitariusAdvertClickHandler advertClickHandler) throws Exception {
        return null;
    }

    @Override
    public View fillView(Context context, Response response, SaggitariusConfig config, IAdvertViewConfig advertViewConfig, View emptyView, SaggitariusAdvertClickHandler advertClickHandler, AdEventListener adEventListener) throws Exception {
        return null;
    }

    @Override
    public IAdvertViewConfig getDefaultConfig() {
        return null;
    }

/*************************** INFINITE ADAPTER TEST CLASS ********************************/

    public class InfiniteAdapterTest extends PagerAdapter implements ViewPager.OnPageChangeListener {
        public final int LOOPS = 1000;
        public final float BIG_SCALE = 1.0f;
        public final float SMALL_SCALE = 0.7f;
        /**
         * The 0.3 difference is the scale range that scrolling moves a page through, from 1.0 down
         * to 0.7 or back.
         */
        public final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
        private Context mContext;
        private Response mResponse;
        /**
         * Both fields are reassigned on every onPageScrolled call and hold the root views of the
         * two pages that call scales.
         */
        private ScalingLinearLayout cur = null;
        private ScalingLinearLayout next = null;
        /**
         * Only the first build of the start page gets full scale; if that page is destroyed and
         * built again, it starts small.
         */
        private boolean mIsFirstStart = true;

        public InfiniteAdapterTest(Context context, Response response) {
            mContext = context;
            mResponse = response;
        }

        /**
         * Pages are found by the tag instantiateItem sets from their absolute position. The result
         * is null when that page is not built, which onPageScrolled checks for.
         */
        private ScalingLinearLayout getRootView(int position) {
            LinearLayout carouselItem = (LinearLayout) mViewPager
                    .findViewWithTag("saggitarius_view_pager" + position);
            ScalingLinearLayout ssl = null;
            if(carouselItem != null) {
                ssl = (ScalingLinearLayout) carouselItem.findViewById(R.id.root);
            }
            return ssl;
        }

        @Override
        public int getCount() {
            // For example, 4 entries give 4000 pages, enough that swiping or auto-advance rarely
            // reaches either end.
            return LOOPS * mResponse.getContentArray().size();
        }

        public int getFirstPage() {
            return mResponse.getContentArray().size() * LOOPS / 2;
        }

        /**
         * The object is the layout returned by instantiateItem, which is the view added to the
         * pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Maps an absolute page to an entry: position 1501 with 3 entries gives entry 1.
            final int realPosition = position % mResponse.getContentArray().size();

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.carousel_item, container, false);

            if (position == getFirstPage() && mIsFirstStart) {
                mIsFirstStart = false;
                ((ScalingLinearLayout) layout.findViewById(R.id.root)).setScaleBoth(BIG_SCALE);
            } else {
                ((ScalingLinearLayout) layout.findViewById(R.id.root)).setScaleBoth(SMALL_SCALE);
            }

            ViewGroup contentLayout = (ViewGroup) layout.findViewById(R.id.content);

            // A non-empty HTML body makes the page a WebView; a null or empty body falls through
            // to the image branch.
            if (mResponse.getContentArray().get(realPosition).getBody() != null && mResponse.getContentArray().get(realPosition).getBody().length() > 0) { // view pager item is web view
                WebView cell = (WebView) new WebViewNoScroll(mContext);

                FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams((int) (mResponse.getContentArray().get(realPosition).getSize().getWidth() * (float) mContext.getResources().getDisplayMetrics().density), (int) (mResponse.getContentArray().get(realPosition).getSize().getHeight() * (float) mContext.getResources().getDisplayMetrics().density));
                webViewParams.gravity = Gravity.CENTER;
                webViewParams.bottomMargin = 0;
                webViewParams.topMargin = 0;
                webViewParams.rightMargin = 0;
                webViewParams.leftMargin = 0;

                cell.setLayoutParams(webViewParams);

                cell.setVerticalScrollBarEnabled(false);
                cell.setHorizontalScrollBarEnabled(false);
                cell.setPadding(0, 0, 0, 0);
                cell.setWebChromeClient(new WebChromeClient());
                cell.setWebViewClient(new WebViewClient());
                cell.getSettings().setJavaScriptEnabled(true);
                // Initial scale is density times 100 percent, for example 262 at density 2.625, so
                // the HTML's CSS pixels line up with dp.
                cell.setInitialScale((int) (container.getContext().getResources().getDisplayMetrics().density * 100));
                cell.getSettings().setSupportZoom(true);
                cell.getSettings().setLoadWithOverviewMode(true);
                cell.getSettings().setUseWideViewPort(true);
                cell.loadData(mResponse.getContentArray().get(realPosition).getBody(), "text/html", "UTF-8");
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On ACTION_UP, a movement under the pixel threshold on both axes counts
                        // as a tap and opens the entry's link if it has one; larger movements are
                        // treated as swipes and ignored.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mDownPosX = event.getX();
                                mDownPosY = event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                mUpPosX = event.getX();
                                mUpPosY = event.getY();
                                if (
                                        Math.abs(mUpPosX - mDownPosX) < MOVE_THRESHOLD_DP_FINAL &&
                                        Math.abs(mUpPosY - mDownPosY) < MOVE_THRESHOLD_DP_FINAL &&
                                        mResponse.getContentArray().get(realPosition).getLinkURL() != null
                                ) {

                                    if (mResponse.getContentArray().get(realPosition).isExternalLink()) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mResponse.getContentArray().get(realPosition).getLinkURL()));
                                        mContext.startActivity(browserIntent);
                                    } else {
                                        SaggitariusWebView.openWebViewActivity(mContext, mResponse.getContentArray().get(realPosition).getLinkURL());
                                    }
                                }
                        }
                        // Every touch is consumed, so the WebView itself never handles one, and
                        // its HTML links cannot be followed; links open only through this
                        // listener.
                        return true;
                    }

                });

                ((ScalingLinearLayout) layout.findViewById(R.id.root)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries without a link URL ignore clicks.
                        if (mResponse.getContentArray().get(realPosition).getLinkURL() == null) {
                            return;
                        }
                        if (mResponse.getContentArray().get(realPosition).isExternalLink()) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mResponse.getContentArray().get(realPosition).getLinkURL()));
                            mContext.startActivity(browserIntent);
                        } else {
                            SaggitariusWebView.openWebViewActivity(mContext, mResponse.getContentArray().get(realPosition).getLinkURL());
                        }
                    }
                });

                contentLayout.addView(cell);
            } else { // view pager item is image
                // Image pages use the entry's dp size, converted to pixels, and stay centred in
                // the content frame.
                ImageView image = new ImageView(mContext);
                image.setAdjustViewBounds(true);

                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) (mResponse.getContentArray().get(realPosition).getSize().getWidth() * (float) mContext.getResources().getDisplayMetrics().density), (int) (mResponse.getContentArray().get(realPosition).getSize().getHeight() * (float) mContext.getResources().getDisplayMetrics().density));
                imageParams.gravity = Gravity.CENTER;

                image.setLayoutParams(imageParams);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mResponse.getContentArray().get(realPosition).getLinkURL() == null) {
                            return;
                        }
                        if (mResponse.getContentArray().get(realPosition).isExternalLink()) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mResponse.getContentArray().get(realPosition).getLinkURL()));
                            mContext.startActivity(browserIntent);
                        } else {
                            SaggitariusWebView.openWebViewActivity(mContext, mResponse.getContentArray().get(realPosition).getLinkURL());
                        }
                    }
                });

                contentLayout.addView(image);
                // A URL takes precedence over base64. If the entry has neither, the ImageView
                // stays empty.
                if (mResponse.getContentArray().get(realPosition).getNativeImage() != null && mResponse.getContentArray().get(realPosition).getNativeImage().length() > 0) { // image set by url
                    // A centred spinner is added over the image while Glide loads it.
                    final ProgressBar progressBar = new ProgressBar(mContext);

                    FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    progressBarParams.gravity = Gravity.CENTER;

                    progressBar.setLayoutParams(progressBarParams);
                    contentLayout.addView(progressBar);

                    Glide.with(mContext)
                            .load(mResponse.getContentArray().get(realPosition).getNativeImage())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The spinner is hidden after a failed load as well.
                                    progressBar.setVisibility(View.GONE);
                                    return true; // must return true to prevent glide from trying to load error image
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The spinner hides after a successful load.
                                    progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide put the loaded drawable into the
                                    // image.
                                    return false;
                                }
                            }).into(image);
                } else if (mResponse.getContentArray().get(realPosition).getNativeImageBase64() != null && mResponse.getContentArray().get(realPosition).getNativeImageBase64().length() > 0) { // image set by base64 string
                    // The base64 string is decoded into a bitmap and set on the image directly,
                    // with no spinner.
                    image.setImageBitmap(mResponse.getContentArray().get(realPosition).getNativeImageFromBase64());
                }
            }

            ((ViewPager) container).addView(layout);
            // The tag carries the absolute position so getRootView can find this page during
            // scrolling.
            layout.setTag("saggitarius_view_pager" + position);

            return layout;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the layout view itself, so a plain identity check is enough.
            return view == ((View) object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset >= 0f && positionOffset <= 1f) {
                cur = getRootView(position);
                next = getRootView(position + 1);

                if (cur != null) {
                    // Scales follow the scroll offset linearly: at offset 0.5 both pages are at
                    // 0.85, and at offset 1.0 the current page reaches 0.7 and the next reaches
                    // 1.0.
                    cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                }
                if (next != null) {
                    next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
                }

            }
        }

        @Override
        public void onPageSelected(int position) {
            mViewPagerPosition = position;
            // Any pending advance is cancelled when a page is selected; a new one is posted once
            // scrolling stops.
            mHandler.removeCallbacks(mRunnable);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mHandler.removeCallbacks(mRunnable);
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Each time scrolling settles, whether after a swipe or after mRunnable's own
                // setCurrentItem, the next advance is posted with the new page's duration, which
                // keeps the carousel cycling.
                mHandler.postDelayed(mRunnable, mResponse.getContentArray().get(mViewPagerPosition % mResponse.getContentArray().size()).getDuration() * 1000);
            }
        }
    }

}
