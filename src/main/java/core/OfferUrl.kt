package core

import app.core.Endpoints

/**
 * The portal's offer page, which the TV lite cover's QR code opens on a phone.
 */
fun getOfferUrl(): String = Endpoints.offerUrl
