package pl.melnolia.saggitarius.handler;

import java.util.HashMap;
import java.util.Map;

import pl.melnolia.saggitarius.pojo.DeepLinkData;

/**
 * Ad previews opened by a deep link: for a rekid registered here, the ad is fetched from the
 * deep link's URL instead of the ad server.
 */
public class SaggitariusDeeplinkHandler {

    private static final Map<Integer, DeepLinkData> sDeepLinks = new HashMap<>();

    public static synchronized boolean isRekIdInDeepLinkData(int rekId) {
        return sDeepLinks.containsKey(rekId);
    }

    public static synchronized DeepLinkData getDeepLinkDataFromRekId(int rekId) {
        return sDeepLinks.get(rekId);
    }
}
