package pl.melnolia.saggitarius.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import pl.melnolia.saggitarius.core.Saggitarius;
import pl.melnolia.saggitarius.core.SaggitariusConfig;
import pl.melnolia.saggitarius.core.SaggitariusWebView;
import pl.melnolia.saggitarius.customcomponent.Panel;
import pl.melnolia.saggitarius.handler.SaggitariusAdvertClickHandler;
import pl.melnolia.saggitarius.listener.AdEventListener;
import pl.melnolia.saggitarius.pojo.Content;
import pl.melnolia.saggitarius.pojo.Response;

public class AdvertTypeAdhessionFull implements ISaggitariusFactory {

    /**
     * Set near the end of makeAdvertView and read by the content WebView's URL handler when a link
     * loads, which is why that handler checks it for null.
     */
    private Panel mPanel;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View makeAdvertView(final Context context, final Response response, final SaggitariusConfig config, ViewGroup parent, IAdvertViewConfig advertViewConfig, SaggitariusAdvertClickHandler advertClickHandler, AdEventListener adEventListener) throws Exception {

        // Exactly two entries are needed because the content page reads index 1; any other count,
        // including one or three, returns null and builds no views.
        if(response.getContentArray().size() != 2){
            if (Saggitarius.getInstance().isLogsEnabled()) {
                String message = "Advert content array size invalid! Creation requires content size 2. Got: " + response.getContentArray().size();
            }
            return null;
        }

        RelativeLayout root = new RelativeLayout(context);
        // The root fills the parent's width and takes its height from the panel it wraps.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);

        WebView cell = new WebView(context);
        // Content sizes are in dp: a 320x50 entry on a density 2.0 screen becomes 640x100 px, with
        // any fraction dropped by the int cast. The cell reads response.getContent(), not an index
        // of the content array.
        RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams((int) (response.getContent().getSize().getWidth() * (float) context.getResources().getDisplayMetrics().density), (int) (response.getContent().getSize().getHeight() * (float) context.getResources().getDisplayMetrics().density));
        cell.setLayoutParams(cellParams);

        cell.setVerticalScrollBarEnabled(false);
        cell.setHorizontalScrollBarEnabled(false);
        cell.setWebChromeClient(new WebChromeClient());
        // Returning true for every URL stops the cell from navigating, so a link inside the cell's
        // HTML has no effect.
        cell.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return true;
            }

        });
        cell.getSettings().setJavaScriptEnabled(true);
        cell.getSettings().setSupportZoom(false);
        cell.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cell.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        cell.loadData(response.getContent().getBody(), "text/html", "UTF-8");
        // The transparent background lets the panel and the page behind it show through the HTML's
        // empty areas.
        cell.setBackgroundColor(Color.TRANSPARENT);

        WebView content = new WebView(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams((int) (response.getContentArray().get(1).getSize().getWidth() * (float) context.getResources().getDisplayMetrics().density), (int) (response.getContentArray().get(1).getSize().getHeight() * (float) context.getResources().getDisplayMetrics().density));
        content.setLayoutParams(contentParams);
        content.setVerticalScrollBarEnabled(false);
        content.setHorizontalScrollBarEnabled(false);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed, so the page cannot be dragged or scrolled, but
                // down and up events still reach the WebView and a tap can still start a link
                // load.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        content.setWebChromeClient(new WebChromeClient());
        content.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("close://")) {
                    if (mPanel != null) {
                        mPanel.setOpen(false, false);
                    }
                } else {
                    // The choice between browser and in-app activity follows entry 1's
                    // external-link flag, not the URL itself.
                    if(response.getContentArray().get(1).isExternalLink()){
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browserIntent);
                    } else {
                        SaggitariusWebView.openWebViewActivity(context, url);
                    }

                    if (mPanel != null) {
                        mPanel.setOpen(false, false);
                    }
                }
                // Returning true in every branch cancels the WebView's own load, so the content
                // page never leaves its loaded HTML.
                return true;
            }
        });
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setSupportZoom(false);
        content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        content.loadData(response.getContentArray().get(1).getBody(), "text/html", "UTF-8");
        content.setBackgroundColor(Color.TRANSPARENT);

        // The content view is passed before the cell; what the order and the 500 mean is up to
        // Panel.
        mPanel = new Panel(context, content, cell, 500);
        mPanel.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The panel is anchored to the root's bottom edge and centred horizontally.
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        mPanel.setLayoutParams(panelParams);

        root.addView(mPanel);

        return root;
    }

    /**
     * This and the next two overrides return null, so callers get a view from this factory only
     * through makeAdvertView.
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

}
