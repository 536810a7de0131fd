/*
 * Builds the DBFlow specification that looks up an EPG channel by id, passing each requested
 * channel id straight into a new EpgChannelForIdDbFlowSpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel.factory

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.data.rdp.specification.base.epg_channel.EpgChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.epg_channel.EpgChannelForIdDbFlowSpecification

class EpgChannelForIdDbFlowSpecificationFactory : AbstractSpecificationFactory(), EpgChannelForIdSpecification.Factory {
    override fun create(channelId: Int): EpgChannelForIdDbFlowSpecification {
        return EpgChannelForIdDbFlowSpecification(channelId)
    }
}
