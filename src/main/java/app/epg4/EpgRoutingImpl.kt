package app.epg4

import android.app.Activity
import lorberio.EpgNavigator
import core.ifNull
import pl.wp.qualano.data.entity.tv.ChannelCard
import player.PlayerStarter
import routing.BaseActivityHolder

class EpgRoutingImpl(
	private val playerStarter: PlayerStarter,
	private val epgStarter: EpgNavigator) :
	BaseActivityHolder<Activity>(), EpgRouting {
	override fun openPlayer(card: ChannelCard) {
		// Does nothing to start when no activity is attached.
		activity?.let { playerStarter.start(it, card) }.ifNull()
	}

	override fun openEpg(card: ChannelCard) {
		// Guide opens only while an activity is attached.
		this.activity?.let { epgStarter.openEpg(it, card) }.ifNull()
	}
}
