/* Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, not served by any registry): an OkHttp CookieJar kept in memory and, for persistent cookies, in SharedPreferences. */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the cookies that live only for this session. */
    void clearSession();

    /** Drops every cookie, in memory and stored. */
    void clear();
}
