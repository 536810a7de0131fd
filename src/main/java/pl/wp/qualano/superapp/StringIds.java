package pl.wp.qualano.superapp;

import pl.qualano.R;

/**
 * String resource ids of the super-app screens, each the R.string entry of the same name.
 */
public final class StringIds {
    public static final int epg = R.string.epg;
    public static final int listen = R.string.listen;
    public static final int network_connection_error_message = R.string.network_connection_error_message;
    public static final int network_connection_error_title = R.string.network_connection_error_title;
    public static final int offer = R.string.offer;
    public static final int read = R.string.read;
    public static final int refresh = R.string.refresh;
    public static final int tv = R.string.tv;
    public static final int vod = R.string.vod;
    public static final int watch = R.string.watch;
}
