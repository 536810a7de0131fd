/* Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served by any registry): an OkHttp CookieJar kept in memory and, for persistent cookies, in SharedPreferences. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);

    void clear();
}
