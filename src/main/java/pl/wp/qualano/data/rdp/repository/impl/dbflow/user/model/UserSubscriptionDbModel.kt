/*
 * Mutable DBFlow RxJava 2 model for one user subscription; every property has a default, so the
 * no-argument constructor gives a null id, ids of -1, price 0, false flags and provider "OTHER".
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

data class UserSubscriptionDbModel(
    var id: Int? = null,
    var name: String? = "",

    var packageId: Int = -1,
    var planId: Int = -1,
    var priceInGrosz: Int = 0,

    var isExtendable: Boolean? = false,
    var isCyclicActive: Boolean? = false,
    var isTryAndBuyActive: Boolean? = false,

    var endsAt: Int = 0,
    var paymentProvider: String = "OTHER"
) : BaseRXModel()
