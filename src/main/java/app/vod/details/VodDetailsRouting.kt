/*
 * Lists the navigation the VoD details presenter can request: package details, playback of a VoD
 * by id and type, and details of another VoD.
 */
package app.vod.details

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod

interface VodDetailsRouting : MvpViewBase<AppCompatActivity> {

    fun openPackageDetails(channelPackage: ChannelPackage)

    fun openVodPlayback(vodId: Int, type: GalverexVod.Type)

    fun openVodDetails(episode: GalverexVod)

}
