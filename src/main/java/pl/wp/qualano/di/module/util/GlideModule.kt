/*
 * Chains image loading: a Glide RequestManager made from the given Context feeds a
 * GlideImageLoader, and a separate function returns a new QrCodeRenderer.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.image.GlideImageLoader
import app.image.ImageLoader
import app.qrcode.QrCodeRenderer

class GlideModule {
    fun provideGlideRequestManager(context: Context): RequestManager = Glide.with(context)

    fun providesGlideImageLoader(glide: RequestManager): ImageLoader =
        GlideImageLoader(glide = glide)

    fun providesImageCache(): QrCodeRenderer = QrCodeRenderer()
}
