package app.ads.preroll

import request.AdRequest

/**
 * Gives the AdRequest used to fetch ads.
 */
interface AdsProvider {
    val adRequest: AdRequest
}
