package pl.wp.qualano.data.rdp.specification.base.channel

import pl.wp.qualano.data.rdp.specification.base.Specification

/**
 * Returns a list of favourites channels that user marked.
 */
interface AllFavouritesChannelsSpecification : Specification
