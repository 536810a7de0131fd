package pl.melnolia.saggitarius.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class SaggitariusUtils {

    /**
     * The ad server's cookies (such as statid) are kept per host for the life of the process and
     * sent back with the next requests.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                private final Map<String, List<Cookie>> cookies = new HashMap<>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
                    List<Cookie> stored = new ArrayList<>();
                    List<Cookie> old = cookies.get(url.host());
                    if (old != null) {
                        for (Cookie cookie : old) {
                            if (!containsName(received, cookie.name())) stored.add(cookie);
                        }
                    }
                    stored.addAll(received);
                    cookies.put(url.host(), stored);
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> stored = cookies.get(url.host());
                    return stored == null ? new ArrayList<>() : new ArrayList<>(stored);
                }
            })
            .build();

    private static boolean containsName(List<Cookie> cookies, String name) {
        for (Cookie cookie : cookies) {
            if (cookie.name().equals(name)) return true;
        }
        return false;
    }

    public static OkHttpClient getHttpClientWithCookies() {
        return sClient;
    }

    /**
     * A link with neither "http:" nor "https:" gets "https:" in front ("//host/x" becomes
     * "https://host/x"); null stays null.
     */
    public static String makeProperUrlString(String url) {
        if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
            return url;
        }
        return "https:" + url;
    }
}
