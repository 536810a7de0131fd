/*
 * Returns the resource id of one of five channel placeholder drawables, chosen at random on each
 * call.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import pl.qualano.R

class RandomPlaceholderProvider {
    fun randomPlaceholderResId(): Int = setOf(
            R.drawable.tv_channel_placeholder_1,
            R.drawable.tv_channel_placeholder_2,
            R.drawable.tv_channel_placeholder_3,
            R.drawable.tv_channel_placeholder_4,
            R.drawable.tv_channel_placeholder_5
    ).random()
}
