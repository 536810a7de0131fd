/*
 * Shows a full-screen dialog that promotes another app over a snapshot of the host screen.
 * makeAdvertView captures the host view group as a bitmap and fills an inflated layout with that
 * snapshot, the host app's icon and label, and the promoted app's image, icon, price, title and
 * text. It then shows the dialog if the event listener allows it and the host is on screen. Once
 * shown, zoomOutAppView shrinks the full-size snapshot into its thumbnail; tapping the thumbnail
 * or pressing back runs zoomInAppView, which grows it back and dismisses the dialog when done. The
 * dialog and the one running animator are instance fields shared by these callbacks and the timed
 * close.
 */
package pl.melnolia.saggitarius.factory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.bumptech.glide.c;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.f_2;
import com.bumptech.glide.request.j.j_2;

import pl.melnolia.saggitarius.R;
import pl.melnolia.saggitarius.advert_wrappers.EmptyAdvertWrapper;
import pl.melnolia.saggitarius.core.Saggitarius;
import pl.melnolia.saggitarius.core.SaggitariusConfig;
import pl.melnolia.saggitarius.handler.SaggitariusAdvertClickHandler;
import pl.melnolia.saggitarius.listener.AdEventListener;
import pl.melnolia.saggitarius.pojo.Response;

@SuppressWarnings("ConstantConditions")
public class AdvertTypeHardNativeInterstitial implements ISaggitariusFactory
{
    /**
     * Length in milliseconds of both zoom animations.
     */
    private static final int ANIMATION_DURATION = 350;

    /**
     * Replaced on each makeAdvertView call; the zoom listeners, click handlers and mRunnableClose
     * all dismiss whichever dialog it holds at the moment they run.
     */
    private Dialog mDialog;
    /**
     * The zoom animation now running, or null. Each zoom cancels it before starting and its
     * listeners clear it on end or cancel, so at most one zoom drives the snapshot at a time.
     */
    private Animator mCurrentAnimator;
    /**
     * Created with the instance, so it posts to the looper of the thread that constructs the
     * factory.
     */
    private Handler mHandler = new Handler();

    /**
     * Returns the label of the installed app whose package name equals packageName, or an empty
     * string when none matches or the lookup throws. It scans the full list of installed
     * applications rather than asking for the one package directly.
     */
    public static String getAppNameFromPackageName(String packageName, Context context)
    {
        final PackageManager pm = context.getPackageManager();

        ApplicationInfo applicationInformation;
        String applicationName = "";

        List<ApplicationInfo> packageList = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packageList)
        {
            if (packageInfo.packageName.equals(packageName))
                try
                {
                    // Looks the app up again by its package name, so the label comes from the
                    // entry that name resolves to.
                    applicationInformation = pm.getApplicationInfo(packageInfo.packageName,
                            PackageManager.GET_META_DATA);
                    applicationName = pm.getApplicationLabel(applicationInformation).toString();
                }
                catch (Exception e)
                {
                    // A failed lookup leaves applicationName unchanged, so the method still
                    // returns the empty string.
                    Saggitarius.getInstance().isLogsEnabled();
                }
        }

        return applicationName;
    }

    /**
     * Returns the icon of packageName, preferring a density-specific drawable from the package's
     * own resources and otherwise the default icon. Returns null when the package is not
     * installed.
     */
    public static Drawable getIconFromPackageName(String packageName, Context context)
    {
        PackageManager pm = context.getPackageManager();

        /** Handle multiple densities drawables in APK **/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {

            try
            {
                // An unknown package throws NameNotFoundException here. The catch turns that into
                // a fall-through to the second lookup, where the same error returns null.
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                Context pContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
                // Tried in this order, so the first density whose drawable resolves wins:
                // extra-high, then high, then TV.
                int[] densities = {DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_HIGH,
                        DisplayMetrics.DENSITY_TV};
                for (int density : densities)
                {
                    Drawable drawable = pContext.getResources()
                            .getDrawableForDensity(pi.applicationInfo.icon, density);
                    if (drawable != null) return drawable;
                }
            }
            catch (Exception e)
            {
                /** Just ignore, will fallback to normal density API **/
            }
        }

        ApplicationInfo info;
        try
        {
            info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            context.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }

        // loadIcon gives the icon at the device's current density, or the system default icon when
        // the app declares none.
        return info.loadIcon(pm);
    }

    /**
     * Renders pViewGroup at its measured size into an ARGB_8888 bitmap and wraps it as a drawable,
     * or returns null when that fails. A group measured at 0 width or height makes createBitmap
     * throw, which lands in the catch and yields null. The drawing cache is switched off again on
     * every path.
     */
    private Drawable getScreenshot(Context pContext, ViewGroup pViewGroup)
    {
        pViewGroup.setDrawingCacheEnabled(true);

        int width = pViewGroup.getMeasuredWidth();
        int height = pViewGroup.getMeasuredHeight();

        // Lays the group out at its measured size, keeping its current position, before drawing,
        // so the bitmap matches the size of the view.
        pViewGroup.layout(pViewGroup.getLeft(), pViewGroup.getTop(),
                pViewGroup.getLeft() + width, pViewGroup.getTop() + height);

        pViewGroup.buildDrawingCache(true);

        Drawable drawable = null;

        try
        {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            pViewGroup.draw(canvas);
            drawable = new BitmapDrawable(pContext.getResources(), bitmap);
        }
        catch (Exception e)
        {
            if (Saggitarius.getInstance().isLogsEnabled())
            {
                String msg = "Failed to capture screenshot because:" + e.getMessage();
                Log.e("AdvertTypeHardNativeInterstitial", msg);
            }
        }

        pViewGroup.destroyDrawingCache();
        pViewGroup.setDrawingCacheEnabled(false);

        return drawable;
    }

    /**
     * Grows pBigImage from the on-screen rectangle of pSmallImage to the full container, then
     * dismisses the dialog whether the animation ends or is cancelled.
     */
    private void zoomInAppView(final ViewGroup pViewGroup,
                               final ImageView pBigImage,
                               final View pSmallImage)
    {
        // Cancel runs the old animation's cancel and end callbacks at once, so its alpha and
        // visibility resets happen before the lines below set them again. Cancelling an earlier
        // zoom-in here dismisses the dialog.
        if (mCurrentAnimator != null)
            mCurrentAnimator.cancel();

        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        pSmallImage.getGlobalVisibleRect(startBounds);
        // globalOffset receives the container's top-left corner in window coordinates. Subtracting
        // it from both rectangles puts them in the container's frame, which is what the X and Y
        // animations need.
        pViewGroup.findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;

        // Widens or heightens the start rectangle around its centre so it has the container's
        // aspect ratio, taking startScale from the side that already fits. Example: start 300x400
        // against final 1080x1920 compares 0.5625 with 0.75, so the else branch runs: startScale =
        // 300/1080 ≈ 0.278, startHeight ≈ 533, deltaHeight ≈ 67, and top and bottom each move out
        // by about 67. The compound assignments store into int fields, so fractions are truncated.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height())
        {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        }
        else
        {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // The thumbnail is hidden while the big copy covers it, so only one copy is visible.
        pSmallImage.setAlpha(0F);
        pBigImage.setVisibility(View.VISIBLE);

        // Scaling from the top-left corner lets the X and Y animations place that corner exactly
        // on the rectangles' left and top.
        pBigImage.setPivotX(0f);
        pBigImage.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(pBigImage, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(pBigImage, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(pBigImage, View.SCALE_X, startScale, 1F))
                .with(ObjectAnimator.ofFloat(pBigImage, View.SCALE_Y, startScale, 1F));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        // Ending and cancelling both dismiss the dialog, so an interrupted zoom-in still closes
        // the advert.
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                mCurrentAnimator = null;
                mDialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                mCurrentAnimator = null;
                mDialog.dismiss();
            }
        });
        set.start();
        mCurrentAnimator = set;
    }

    /**
     * Reverse of zoomInAppView: animates pBigImage from its current position and scale to the
     * thumbnail's rectangle, fitted to the container's aspect ratio the same way. It then hides
     * the big copy and shows the thumbnail again. Single-value ofFloat calls animate from each
     * property's current value, so the start point is wherever the big image now is.
     */
    private void zoomOutAppView(final ViewGroup pViewGroup,
                                final ImageView pBigImage,
                                final View pSmallImage)
    {
        if (mCurrentAnimator != null)
            mCurrentAnimator.cancel();

        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        pSmallImage.getGlobalVisibleRect(startBounds);
        pViewGroup.findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;

        // Same aspect-ratio fitting as in zoomInAppView; here the adjusted rectangle is the end
        // point.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height())
        {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        }
        else
        {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // pSmallImage stays transparent during the shrink and becomes opaque only in the listener,
        // once the big copy is gone.
        pSmallImage.setAlpha(0F);
        pBigImage.setVisibility(View.VISIBLE);

        pBigImage.setPivotX(0f);
        pBigImage.setPivotY(0f);

        if (mCurrentAnimator != null)
            mCurrentAnimator.cancel();

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(pBigImage, View.X, startBounds.left))
                .with(ObjectAnimator.ofFloat(pBigImage, View.Y, startBounds.top))
                .with(ObjectAnimator.ofFloat(pBigImage, View.SCALE_X, startScale))
                .with(ObjectAnimator.ofFloat(pBigImage, View.SCALE_Y, startScale));
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        // End and cancel both restore the thumbnail and remove the big image from layout, so an
        // interrupted shrink never leaves both copies on screen.
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                pSmallImage.setAlpha(1F);
                pBigImage.setVisibility(View.GONE);
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                pSmallImage.setAlpha(1F);
                pBigImage.setVisibility(View.GONE);
                mCurrentAnimator = null;
            }
        });
        set.start();
        mCurrentAnimator = set;
    }

    /**
     * Always returns null; the advert lives in its own dialog rather than in a returned view.
     * Nothing is built when advert clicking is disabled.
     */
    @Override
    public View makeAdvertView(final Context pContext, final Response pResponse,
                               SaggitariusConfig config, final ViewGroup pViewGroup,
                               IAdvertViewConfig pViewConfig,
                               SaggitariusAdvertClickHandler pCallback,
                               final AdEventListener adEventListener) throws Exception
    {
        if (Saggitarius.getInstance().isAdvertClickingDisabled())
            return null;

        // Taken before the dialog exists, so the snapshot shows the host screen rather than the
        // advert.
        final Drawable screenshot = getScreenshot(pContext, pViewGroup);

        // Translucent theme with a black window background; the content view below uses
        // MATCH_PARENT so the layout fills the dialog.
        mDialog = new Dialog(pContext, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        final FrameLayout lMainContent = (FrameLayout) LayoutInflater.from(pContext)
                .inflate(R.layout.layout_advert_hard_native_interstitial, null, false);
        mDialog.setContentView(lMainContent, layoutParams);

        final ImageView lApplicationImage = (ImageView) lMainContent.findViewById(
                R.id.layout_advert_native_interstitial_app_screen_application_big);
        final ImageView lApplicationImageSmall = (ImageView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_app_screen_application);
        final ImageView promotedImage = (ImageView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_app_screen_promoted);
        ((ImageView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_icon_app))
                .setImageDrawable(getIconFromPackageName(pContext.getPackageName(), pContext));

        // The same snapshot backs both the full-size copy used for zooming and the thumbnail.
        lApplicationImage.setImageDrawable(screenshot);
        lApplicationImageSmall.setImageDrawable(screenshot);

        final ProgressBar lProgressBar = (ProgressBar) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_app_screen_promoted_progress);

        // A non-empty image URL wins over base64 data. When neither is non-empty, the promoted
        // image and its progress bar stay as inflated.
        if (pResponse.getContent().getNativeImage() != null && pResponse.getContent()
                .getNativeImage()
                .length() > 0)
        {
            c.t(pContext)
                    .s(pResponse.getContent().getNativeImage())
                    .w0(new f_2<Drawable>()
                    {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       j_2<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource)
                        {
                            // Both callbacks hide the progress bar, so it goes away whether the
                            // image loads or fails.
                            lProgressBar.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    j_2<Drawable> target,
                                                    boolean isFirstResource)
                        {
                            lProgressBar.setVisibility(View.GONE);
                            return true;
                        }
                    }).u0(promotedImage);
        }
        else if (pResponse.getContent().getNativeImageBase64() != null && pResponse.getContent()
                .getNativeImageBase64()
                .length() > 0)
        {
            promotedImage.setImageBitmap(pResponse.getContent().getNativeImageFromBase64());
            lProgressBar.setVisibility(View.GONE);
        }

        ImageView appIconPromoted = (ImageView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_icon_app_promoted);

        // The icon's progress view is hidden only in the success callback; on failure it stays
        // visible.
        if (pResponse.getContent().getAppIcon() != null
                && !pResponse.getContent().getAppIcon().equals(""))
        {
            c.t(pContext)
                    .s(pResponse.getContent().getAppIcon())
                    .w0(new f_2<Drawable>()
                    {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       j_2<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource)
                        {

                            lMainContent.findViewById(
                                    R.id.layout_advert_hard_native_interstitial_icon_app_promoted_progress)
                                    .setVisibility(View.INVISIBLE);

                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    j_2<Drawable> target,
                                                    boolean isFirstResource)
                        {
                            return false;
                        }
                    }).u0(appIconPromoted);
        }

        ((TextView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_text_app_promoted_price)).setText(
                pResponse.getContent().getAppPrice());
        ((TextView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_text_app_promoted_title)).setText(
                pResponse.getContent().getAppName());
        ((TextView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_text_app_promoted_description))
                .setText(pResponse.getContent().getNativeText());
        ((TextView) lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_text_app_title)).setText(
                getAppNameFromPackageName(pContext.getPackageName(), pContext));

        // Tapping the thumbnail area zooms the snapshot back to full size, which ends in
        // dismissing the dialog.
        lMainContent.findViewById(R.id.layout_advert_hard_native_interstitial_app_screen_container)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        zoomInAppView(lMainContent, lApplicationImage, lApplicationImageSmall);
                    }
                });

        lMainContent.findViewById(
                R.id.layout_advert_hard_native_interstitial_app_screen_promoted_container)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Opens the response's link URL with an ACTION_VIEW intent, then dismisses
                        // the dialog; the download button below does the same.
                        String click_url = pResponse.getContent().getLinkURL();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(click_url));
                        pContext.startActivity(intent);

                        mDialog.dismiss();
                    }
                });

        lMainContent.findViewById(
                R.id.layout_advert_native_interstitial_button_download_promoted_app)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String click_url = pResponse.getContent().getLinkURL();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(click_url));
                        pContext.startActivity(intent);

                        mDialog.dismiss();
                    }
                });

        // The shrink starts only once the dialog is on screen, because zoomOutAppView reads the
        // views' on-screen rectangles.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                zoomOutAppView(lMainContent, lApplicationImage, lApplicationImageSmall);
            }
        });

        // A positive duration schedules mRunnableClose after that many milliseconds. Zero or a
        // negative value leaves the dialog open until a tap or back press closes it.
        if (pResponse.getContent().getDuration() > 0)
            mHandler.postDelayed(mRunnableClose, pResponse.getContent().getDuration());

        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Back is acted on at key release only. Returning true for every key, together
                // with setCancelable(false), means back always goes through the zoom-in and no key
                // closes the dialog directly.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                    zoomInAppView(lMainContent, lApplicationImage, lApplicationImageSmall);

                return true;
            }
        });
        mDialog.setCancelable(false);

        // Defaults to true without a listener; a listener returning false keeps the dialog from
        // being shown.
        boolean isAdvertLoaded = true;

        if (adEventListener != null)
        {
            isAdvertLoaded = adEventListener.onAdvertLoaded(new EmptyAdvertWrapper());
        }

        // The dialog is shown only while the host view group is on screen, and onAdvertShown is
        // reported only after show.
        if (pViewGroup.isShown() && isAdvertLoaded)
        {
            mDialog.show();

            if (adEventListener != null)
                adEventListener.onAdvertShown();
        }

        return null;
    }

    /**
     * Returns null; this type builds its UI only in makeAdvertView.
     */
    @Override
    public IAdvertViewConfig getDefaultConfig()
    {
        return null;
    }

    /**
     * Returns null; no view is built here.
     */
    @Override
    public View createView(Context pContext, Response pResponse, SaggitariusConfig config,
                           ViewGroup pViewGroup, IAdvertViewConfig pViewConfig,
                           SaggitariusAdvertClickHandler pCallback) throws Exception
    {
        return null;
    }

    /**
     * Returns null; no view is filled here.
     */
    @Override
    public View fillView(Context pContext, Response pResponse, SaggitariusConfig config,
                         IAdvertViewConfig pViewConfig, View pView,
                         SaggitariusAdvertClickHandler pCallback, final AdEventListener adEventListener) throws
            Exception
    {
        return null;
    }

    /**
     * Posted by makeAdvertView for the response's duration; dismisses the dialog held in mDialog
     * when it fires.
     */
    private Runnable mRunnableClose = new Runnable()
    {
        @Override
        public void run()
        {
            mDialog.dismiss();
        }
    };
}
