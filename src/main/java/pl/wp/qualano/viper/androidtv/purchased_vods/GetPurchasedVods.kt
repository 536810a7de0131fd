/*
 * Source of purchased VODs as a suspending call returning a list.
 */
package pl.wp.qualano.viper.androidtv.purchased_vods

import pl.wp.qualano.data.entity.vod.GalverexVod

interface GetPurchasedVods {
    suspend operator fun invoke(): List<GalverexVod>
}
