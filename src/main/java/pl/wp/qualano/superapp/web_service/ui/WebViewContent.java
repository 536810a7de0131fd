/*
 * Freezes the sixteen arguments of one web view composable call, among them the URL, a header map
 * and a WebViewState, so that the call can be rerun later as a two-argument function. invoke
 * supplies the composer and an Integer of changed flags, forwards everything in unchanged order to
 * WebViewKt.restartWebView, and returns its result.
 */
package pl.wp.qualano.superapp.web_service.ui;

import androidx.compose.runtime.n_2;
import androidx.compose.ui.m_2;

import em.l_2;
import em.p_2;

import java.util.Map;

// Passes the captured arguments together with the composer on to WebViewKt.
public final class WebViewContent implements p_2 {
    public final m_2 modifier;
    public final WebViewState state;

    public final String url;
    public final l_2 firstCallback;

    public final l_2 secondCallback;

    public final em.a_2 firstAction;

    public final boolean firstFlag;

    public final boolean secondFlag;

    /**
     * The header map is kept by reference as a raw Map, so changes made to it elsewhere after
     * construction are seen when the call is replayed.
     */
    public final Map headers;

    public final l_2 thirdCallback;

    public final l_2 fourthCallback;

    public final em.a_2 secondAction;

    public final p_2 content;
    /**
     * changed, changed1 and defaults are copied through without being read here. Any meaning in
     * their bits is decided by restartWebView.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public WebViewContent(m_2 modifier, WebViewState state, String url, l_2 firstCallback, l_2 secondCallback, em.a_2 firstAction, boolean firstFlag, boolean secondFlag, Map headers, l_2 thirdCallback, l_2 fourthCallback, em.a_2 secondAction, p_2 content, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.state = state;
        this.url = url;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstAction = firstAction;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.headers = headers;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.secondAction = secondAction;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * The casts to n_2 and Integer throw ClassCastException for arguments of other types, before
     * restartWebView is reached.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        return WebViewKt.restartWebView(this.modifier, this.state, this.url, this.firstCallback, this.secondCallback, this.firstAction, this.firstFlag, this.secondFlag, this.headers, this.thirdCallback, this.fourthCallback, this.secondAction, this.content, this.changed, this.changed1, this.defaults, (n_2) composer, (Integer) changedFlags);
    }
}
