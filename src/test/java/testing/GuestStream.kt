package testing

import app.core.Endpoints
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request

/** The first stream URL the stand-in server hands a guest for channel 1, on the stand-in's host. */
fun guestStreamUrl(): String {
    val body = OkHttpClient().newCall(
        Request.Builder().url(Endpoints.url("https://api.example/api/v2/guest/channel/1")).build()
    ).execute().body!!.string()
    return Endpoints.url(
        JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
            .getAsJsonObject("stream_channel").getAsJsonArray("streams")[0].asJsonObject
            .getAsJsonArray("url")[0].asString
    )
}
