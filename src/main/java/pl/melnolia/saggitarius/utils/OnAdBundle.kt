/*
 * Pairs an advert with its slot name and an optional response, null by default.
 */
package pl.melnolia.saggitarius.utils

import pl.melnolia.saggitarius.constructor.SaggitariusAdvert
import pl.melnolia.saggitarius.pojo.Response

data class OnAdBundle(val saggitariusAdvert: SaggitariusAdvert, val slot: String, val response: Response? = null)
