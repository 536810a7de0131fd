/*
 * Retrofit converter factory that drops response bodies, letting API methods complete without
 * parsing any content.
 */
package pl.wp.player.statistic

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class VoidConverterFactory : Converter.Factory() {
    companion object {
        fun create(): VoidConverterFactory = VoidConverterFactory()
    }

    /**
     * Returns the same converter for every type: it closes the body to release the connection and
     * always yields null.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, Void?> =
            Converter<ResponseBody, Void?> { body ->
                body.close()
                null
            }
}
