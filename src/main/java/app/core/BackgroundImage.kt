/*
 * Picks a background drawable by device kind and loads it into an ImageView with Glide.
 */
package app.core

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide

import pl.qualano.R

/**
 * TV is checked before tablet, and a null context matches neither, so it gets the default
 * drawable.
 */
fun backgroundResFor(context: Context?) = when {
   context?.isTvDevice() == true -> R.drawable.background_tv
   context?.isTablet() == true -> R.drawable.background_large
   else -> R.drawable.background
}

fun loadBackground(with: Context, into: ImageView) {
   Glide.with(with)
      .load(backgroundResFor(with))
      .into(into)
}
