package pl.melnolia.saggitarius.parse;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.Endpoints;

import pl.melnolia.saggitarius.core.Saggitarius;
import pl.melnolia.saggitarius.core.SaggitariusConfig;
import pl.melnolia.saggitarius.core.SaggitariusUtils;
import pl.melnolia.saggitarius.handler.SaggitariusDeeplinkHandler;
import pl.melnolia.saggitarius.pojo.DeepLinkData;
import pl.wp.android.tools.wpuseragent.WPUserAgent;

/**
 * Класс SaggitariusParse получает данные о рекламе с Сагиттариуса. Является singletonom
 */
public class SaggitariusParse {


    /**
     * Базовый URL сервера рекламы
     */
    public static final String BASE_URL = Endpoints.INSTANCE.url("https://ads.example/mapp.js?");

    private static SaggitariusParse sInstance;

    private SaggitariusParse() {

    }

    /**
     * Возвращает экземпляр SaggitariusParse. Является singletonom
     *
     * @return SaggitariusParse
     */
    public static SaggitariusParse getInstance() {

        // Double-checked locking; sInstance is not volatile, so the outer check relies on the
        // object having no state to publish.
        if (sInstance == null) {
            synchronized (SaggitariusParse.class) {
                if (sInstance == null) {
                    sInstance = new SaggitariusParse();
                }
            }
        }
        return sInstance;
    }

    /**
     * Возвращает данные о рекламе в виде строки
     *
     * @param config   - конфигурация рекламы
     * @param mContext - context приложения
     * @return данные о рекламе
     * @throws Exception
     */
    public String getSaggitariusData(SaggitariusConfig config, Context mContext) throws Exception {
        return connect(config, mContext);
    }

    /**
     * Возвращает данные по любому URL в виде строки
     *
     * @param adUrl - URL для получения данных
     * @return данные по URL
     * @throws Exception
     */
    public String getDataFromUrl(String adUrl) throws Exception {

        Request request = new Request.Builder()
                .url(adUrl)
                .build();

        OkHttpClient client = SaggitariusUtils.getHttpClientWithCookies();

        return client.newCall(request).execute().body().string();
    }

    /**
     * Посоединяемся с сервером и возвращает данные
     *
     * @param config -
     * @param context  -
     * @return данные о рекламе в виде строки
     * @throws Exception
     */
    private String connect(SaggitariusConfig config, Context context) throws Exception {

        Response mResponse = null;

        try {
            mResponse = SaggitariusUtils.getHttpClientWithCookies().newCall(new Request.Builder()
                    .url(createUrl(config, context))
                    .addHeader("User-Agent", WPUserAgent.getUserAgent(context))
                    .build()).execute();

            // Runs before the body is read, so config already holds the statid when the caller
            // gets the data.
            getStatIdValueFromHeader(mResponse.headers(), config);

        } catch (Exception e) {
            Saggitarius.getInstance().isLogsEnabled();
            e.printStackTrace();
            if(mResponse!=null) {
                mResponse.body().close();
                mResponse = null;
            }
        }

        // A failed request yields an empty string rather than an exception; only body().string()
        // below can still throw.
        if (mResponse == null) {
            return "";
        } else {

            // string() reads the whole body and closes the response, so the body can be taken only
            // once.
            return mResponse.body().string();
        }

    }

    /**
     * Создается URL для работы с Сагиттариусом
     *
     * @param config  -
     * @param context - context приложения
     * @return URL в виде строки
     */
    private String createUrl(SaggitariusConfig config, Context context) {

        // A non-empty override URL replaces the whole built URL, including deep-link and slot
        // handling.
        if (config.getOverrideUrl() != null && !config.getOverrideUrl().equals("")) {
            return config.getOverrideUrl();
        }

        StringBuilder builder = new StringBuilder();

        // For a rekid found in deep-link data, only the deep-link URL is used and none of the
        // query parameters below are added; if that data is null the URL stays empty.
        if (SaggitariusDeeplinkHandler.isRekIdInDeepLinkData(config.getRekId())) {


            DeepLinkData deepLinkData = SaggitariusDeeplinkHandler.getDeepLinkDataFromRekId(config.getRekId());

            if (deepLinkData != null) {
                builder.append(deepLinkData.getUrl());
            }

        } else {

            builder.append(BASE_URL);
            builder.append("rekid=" + config.getRekId());
            builder.append("&appVersion=" + config.getAppVersion());
            builder.append("&build=" + config.getAppVersionCode());
            builder.append("&isWifi=" + config.getWifiConnectionStatus());
            builder.append("&responseVersion=1");
            builder.append("&advPrefix=app");
            // Appended with no separator, so this string must carry its own leading "&" or be
            // empty.
            builder.append(config.getGPSLocationString(context));

            if (config.getPhtml() != null) builder.append("&phtml=" + config.getPhtml());

            if (config.getCustomParams() != null) {

                for (Map.Entry<String, String> entry : config.getCustomParams().entrySet()) {
                    // Keys are appended without URL encoding; values are URL encoded.
                    builder.append("&" + entry.getKey() + "=" + android.net.Uri.encode(entry.getValue()));
                }
            }
            //dodajemy sloty, jesli sa
            if (config.getSlots() != null && !config.getSlots().isEmpty()) {

                StringBuilder builder1 = new StringBuilder();
                for (String slot : config.getSlots()) {
                    builder1.append(slot);
                    builder1.append(",");
                }
                // Drops the trailing comma, e.g. slots [a, b] give "&advSlots=a,b"; the isEmpty
                // check keeps this from running on an empty builder.
                builder.append("&advSlots=" + builder1.substring(0, builder1.length() - 1));
            }


        }


        if (Saggitarius.getInstance().isLogsEnabled()) {
            String message = "Created Advert Url: " + builder.toString();
        }

        return builder.toString();
    }

    /**
     * Получаем statid из header ответа
     *
     * @param mHeaders    -
     * @param mAdvertData -
     */
    private void getStatIdValueFromHeader(Headers mHeaders, SaggitariusConfig mAdvertData) {

        Iterator<String> iterator = mHeaders.names().iterator();
        while (iterator.hasNext()) {

            String headName = iterator.next();

            // Takes the last header whose value contains "statid="; later matches overwrite
            // earlier ones.
            if (mHeaders.get(headName).contains("statid=")) {

                String STAT_ID = mHeaders.get(headName);

                // The value must have a ";" after the id, or no statid is set.
                int idStart = STAT_ID.indexOf("statid=") + 7;
                int firstCharPos = STAT_ID.indexOf(";", idStart);

                if (firstCharPos >= 0 && firstCharPos < STAT_ID.length()) {
                    // Takes the text between "statid=" and the next ";": "statid=abc;path=/"
                    // gives "abc".
                    STAT_ID = STAT_ID.substring(idStart, firstCharPos);
                    if (Saggitarius.getInstance().isLogsEnabled()) {
                        String message = "StatId: " + STAT_ID;
                    }

                    mAdvertData.setStatId(STAT_ID);
                }
            }

        }

    }
}
