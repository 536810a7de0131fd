/*
 * Maps each Leanback browse header row to the content fragment shown beside it, taking an instance
 * from the matching injected Provider on each call. A SlugHeaderItem gets the VOD fragment preset
 * to that slug. A HeaderItem whose id matches the live TV or settings tag gets that fragment. Any
 * other row, including a HeaderItem with a different id, falls back to the EPG fragment.
 */
package pl.wp.qualano.viper.androidtv.main

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import app.tv.rows.HeaderItem
import app.tv.rows.SlugHeaderItem
import javax.inject.Provider
import pl.wp.qualano.viper.androidtv.epg.AtvEpgFragment
import pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment
import pl.wp.qualano.viper.androidtv.settings.AtvSettingsFragment
import pl.wp.qualano.viper.androidtv.vod_list.AtvVodFragment

class MainFragmentFactory(
    val atvEpgFragment: Provider<AtvEpgFragment>,
    val atvVodFragment: Provider<AtvVodFragment>,
    val atvLiveTvFragment: Provider<AtvLiveTvFragment>,
    val atvSettingsFragment: Provider<AtvSettingsFragment>
) : BrowseSupportFragment.FragmentFactory<Fragment>() {

    override fun createFragment(row: Any): Fragment {
        return when {
            row is SlugHeaderItem -> atvVodFragment.get().apply {
                selectCategory(row.slug)
            }
            // The id is converted with toInt before it is compared with the Int tag ids.
            row is HeaderItem && row.headerItem.id.toInt() == AtvDefaultMenuItemTag.LIVE_TV.id -> atvLiveTvFragment.get()
            row is HeaderItem && row.headerItem.id.toInt() == AtvDefaultMenuItemTag.SETTINGS.id -> atvSettingsFragment.get()
            else -> atvEpgFragment.get()
        }
    }
}
