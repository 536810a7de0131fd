/*
 * Models a purchasable plan as either With, which carries an id, a name, standard and try-and-buy
 * terms, a recurring flag and a product id, or the NoPlanAvailable singleton. Both are Parcelable.
 * With nests its two PaymentParameters with writeParcelable, which records each value's concrete
 * class. On reading, readParcelable uses that record to pick the With or NotAvailable creator.
 * NoPlanAvailable follows the same placeholder-int pattern as PaymentParameters.NotAvailable.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable

sealed interface PaymentPlan : Parcelable {
    class With(
        val id: Int,
        val name: String,
        val standard: PaymentParameters = PaymentParameters.NotAvailable,
        val tryAndBuy: PaymentParameters = PaymentParameters.NotAvailable,
        val recurring: Boolean,
        val paymentsProductId: String = ""
    ) : PaymentPlan {
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is With) {
                return false
            }

            if (id != other.id) return false
            if (name != other.name) return false
            // Compares field by field when both values are PaymentParameters.With. When
            // NotAvailable is involved, the singleton only matches itself.
            if (standard != other.standard) return false
            if (tryAndBuy != other.tryAndBuy) return false
            if (recurring != other.recurring) return false
            if (paymentsProductId != other.paymentsProductId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name.hashCode()
            result = 31 * result + standard.hashCode()
            result = 31 * result + tryAndBuy.hashCode()
            result = 31 * result + recurring.hashCode()
            result = 31 * result + paymentsProductId.hashCode()
            return result
        }

        override fun toString(): String {
            return "With(id=$id, name=$name, standard=$standard, tryAndBuy=$tryAndBuy, recurring=$recurring, paymentsProductId=$paymentsProductId)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            // Both terms are written as tagged nested parcelables, so either subtype round-trips
            // through the same call.
            dest.writeParcelable(standard, flags)
            dest.writeParcelable(tryAndBuy, flags)
            // Boolean stored as 1 or 0. The creator treats any non-zero int as true.
            dest.writeInt(if (recurring) 1 else 0)
            dest.writeString(paymentsProductId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<With> = PaymentPlanWithCreator()
        }

        class PaymentPlanWithCreator : Parcelable.Creator<With> {
            /**
             * Reads follow the writeToParcel order exactly. Each !! relies on the matching field
             * having been written non-null.
             */
            override fun createFromParcel(parcel: Parcel) = With(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable<PaymentParameters>(With::class.java.classLoader)!!,
                parcel.readParcelable<PaymentParameters>(With::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<With?> = arrayOfNulls(size)
        }
    }

    object NoPlanAvailable : PaymentPlan {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder int that NoPlanAvailableCreator reads and drops.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NoPlanAvailable> = NoPlanAvailableCreator()

        class NoPlanAvailableCreator : Parcelable.Creator<NoPlanAvailable> {
            override fun createFromParcel(parcel: Parcel): NoPlanAvailable {
                parcel.readInt()
                return NoPlanAvailable
            }

            override fun newArray(size: Int) = arrayOfNulls<NoPlanAvailable>(size)
        }
    }
}
