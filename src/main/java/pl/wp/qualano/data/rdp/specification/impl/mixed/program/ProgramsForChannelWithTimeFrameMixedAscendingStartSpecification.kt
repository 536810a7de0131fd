/*
 * Pairs a local and a remote ascending-start program specification for one ChannelWithTimeFrame,
 * and implements that same specification type itself, so the mixed form can be passed wherever a
 * single one is accepted.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.program

import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

import app.model.ChannelWithTimeFrame
import app.model.Program

/**
 * As a data class, equals and hashCode cover channelWithTimeFrame and both specifications, so two
 * mixed specifications built from equal parts compare equal.
 */
data class ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification(val channelWithTimeFrame: ChannelWithTimeFrame,
                                                                           override val localSpecification: ProgramsForChannelWithTimeFrameAscendingStartSpecification,
                                                                           override val remoteSpecification: ProgramsForChannelWithTimeFrameAscendingStartSpecification)
    : BaseMixedSpecification<Program>(localSpecification, remoteSpecification),
        ProgramsForChannelWithTimeFrameAscendingStartSpecification
