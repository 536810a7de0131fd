/*
 * Supplies the purchased-VODs section title as a SectionTitleProvider, read from string resources
 * once, at construction.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import android.content.Context
import pl.qualano.R

class PurchasedSectionNameProvider(context: Context) : SectionTitleProvider {
    override val value = context.getString(R.string.purchased_vods_section_name)
}
