/*
 * Contract for anything that supplies an AdRequest through a read-only property.
 */
package app.ads.preroll

import adrequest.AdRequest

interface AdsProvider {
    val adRequest: AdRequest
}
