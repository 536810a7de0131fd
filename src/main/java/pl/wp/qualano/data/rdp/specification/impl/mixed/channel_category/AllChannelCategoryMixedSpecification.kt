/*
 * Bundles a local and a remote all-categories ChannelCategory specification, passes both to
 * BaseMixedSpecification and exposes the pair as a single AllChannelCategorySpecification.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.channel_category

import app.home.cards.ChannelCategory
import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

data class AllChannelCategoryMixedSpecification(

    override val localSpecification: AllChannelCategorySpecification,

    override val remoteSpecification: AllChannelCategorySpecification

) : BaseMixedSpecification<ChannelCategory>(localSpecification, remoteSpecification),
    AllChannelCategorySpecification
