/*
 * Singleton that finds WebViews in a view tree and attaches a JsBridge JavaScript interface to
 * each one on the UI thread. From API 26 it also wraps the WebView's client in a
 * ScalingWebViewClient, so the page scale can be read back later. Both maps are keyed by the
 * WebView's hashCode as a string. attachToWebViews recreates them and clearState sets them to
 * null. getScaleFactor and notifyPageLeave read the maps, falling back to a scale of 1 or doing
 * nothing when a WebView is not tracked.
 */
package app.rules;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hms.dtm.core.util.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class WebViewManager {
    // keyed by WebView hashCode
    private Map<String, ScalingWebViewClient> webViewClients = null;
    /**
     * Keyed the same way as webViewClients, by WebView hashCode as a string.
     */
    private Map<String, JsBridge> jsBridges = null;
    private final float density;
    private static final class InstanceHolder{
        private static final WebViewManager INSTANCE = new WebViewManager();
    }

    private WebViewManager() {
        // Density is read once, when the first getInstance call creates the instance, so
        // UtilModule's application context must already be available then.
        this.density = UtilModule.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static WebViewManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public float getDensity() {
        return density;
    }

    /**
     * Returns the scale factor of the given WebView, or 1 if it is not tracked.
     * @param root WebView to look up
     * @return scale factor
     */
    public float getScaleFactor(WebView root) {
        // Returns 1 when the maps are absent, root is null, or root has no recorded client.
        if (webViewClients != null && root != null) {
            String key = String.valueOf(root.hashCode());
            ScalingWebViewClient webViewClient = webViewClients.get(key);
            if (webViewClient != null) {
                return webViewClient.getScale();
            }
        }
        return 1f;
    }

    private void injectJsBridge(final Activity activity, final WebView webView) {
        // Injection is posted to the UI thread, so the maps may be filled only after
        // attachToWebViews has returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("DTM-AutoTrace", "JsManager.setJsInterface.");
                String url = webView.getUrl();
                if (TextUtils.isEmpty(url) || url.contains("http://")) {
                    Logger.info("DTM-AutoTrace", "url is empty or not https url");
                    return;
                }
                JsBridge jsBridge = new JsBridge();
                webView.addJavascriptInterface(jsBridge, "JsBridge");
                jsBridges.put(String.valueOf(webView.hashCode()), jsBridge);
                // WebView.getWebViewClient exists only from API 26 (O), so older devices get the
                // bridge but no scaling client.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WebViewClient webViewClient = webView.getWebViewClient();
                    // A client that is already a ScalingWebViewClient is recorded as it is, so
                    // repeated attaching does not nest wrappers.
                    if (!(webViewClient instanceof ScalingWebViewClient)) {
                        ScalingWebViewClient newWebViewClient = new ScalingWebViewClient(webViewClient);
                        newWebViewClient.setDensity(density);
                        webView.setWebViewClient(newWebViewClient);
                        webViewClients.put(String.valueOf(webView.hashCode()), newWebViewClient);
                    } else {
                        webViewClients.put(String.valueOf(webView.hashCode()), (ScalingWebViewClient) webViewClient);
                    }
                } else {
                    Logger.info("DTM-AutoTrace", "sdk version is less than 26, skip WebView trace");
                }
            }
        });
    }

    /**
     * Finds the WebViews in the given view tree and injects the JS bridge into each.
     * @param root root view
     */
    public void attachToWebViews(final View root, final Activity activity) {
        // Each call starts fresh maps, dropping entries recorded for WebViews from earlier calls.
        webViewClients = new HashMap<>();
        jsBridges = new HashMap<>();
        if (root instanceof WebView) {
            WebView webView = ((WebView) root);
            injectJsBridge(activity, webView);
        } else if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            // Breadth-first walk; only ViewGroups are queued, so the walk does not descend into a
            // WebView found along the way.
            LinkedList<ViewGroup> queue = new LinkedList<>();
            queue.offer(viewGroup);
            while (!queue.isEmpty()) {
                ViewGroup node = queue.poll();
                if (node == null) {
                    continue;
                }
                for (int i = 0; i < node.getChildCount(); i++) {
                    View childView = node.getChildAt(i);
                    if (childView instanceof WebView) {
                        injectJsBridge(activity, (WebView) childView);
                    } else if (childView instanceof ViewGroup) {
                        queue.offer((ViewGroup) childView);
                    }
                }
            }
        }
    }

    /**
     * Forwards the current URL to the WebView's bridge; a null WebView, a null URL or an untracked
     * WebView is ignored.
     */
    public void notifyPageLeave(final WebView webView) {
        if (webView == null) {
            return;
        }
        String url = webView.getUrl();
        if (url == null) {
            return;
        }
        Logger.debug("DTM-AutoTrace", "JsManager.logWebViewLeave: " + url);
        // If the maps were cleared or never created, jsBridges is null and nothing is notified.
        JsBridge jsBridge = jsBridges == null ? null : jsBridges.get(String.valueOf(webView.hashCode()));
        if (jsBridge != null) {
            jsBridge.onPageLeave(url);
        }
    }

    /**
     * Sets both maps to null, so later lookups fall back until attachToWebViews runs again.
     */
    public void clearState() {
        if (webViewClients != null) {
            webViewClients.clear();
            webViewClients = null;
        }
        if (jsBridges != null) {
            jsBridges.clear();
            jsBridges = null;
        }
    }
}
