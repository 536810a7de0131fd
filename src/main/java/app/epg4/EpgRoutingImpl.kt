/*
 * Forwards channel cards to the player starter or the EPG navigator, using the activity held by
 * the base holder.
 */
package app.epg4

import android.app.Activity
import lorberio.EpgNavigator
import pl.wp.qualano.data.entity.tv.ChannelCard
import app.tv.channels.ChannelPlaybackStarter
import be.BaseActivityHolder

class EpgRoutingImpl(
	private val playerStarter: ChannelPlaybackStarter,
	private val epgStarter: EpgNavigator) :
	BaseActivityHolder<Activity>(), EpgRouting {
	/**
	 * Does nothing while no activity is held, so the click is dropped.
	 */
	override fun openPlayer(card: ChannelCard) {
		activity?.let { playerStarter.start(it, card) }
	}

	override fun openEpg(card: ChannelCard) {
		this.activity?.let { epgStarter.openEpg(it, card) }
	}
}
