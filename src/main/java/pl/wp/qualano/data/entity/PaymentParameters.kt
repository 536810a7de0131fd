/*
 * Describes payment terms as either a period with a price or the NotAvailable singleton, both
 * parcelable. With writes its period and money as Serializable values and reads them back in the
 * same order with casts. NotAvailable writes one placeholder int, and its creator reads that int
 * and discards it. This keeps every instance's parcel data non-empty and symmetric, so reads that
 * follow in an enclosing parcel stay aligned.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.Period

sealed interface PaymentParameters : Parcelable {
    class With(
        val period: Period = Period.ZERO,
        val price: Money = Money.zero(CurrencyUnit.of("PLN"))
    ) : PaymentParameters {
        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is With) {
                return false
            }

            if (period != other.period) return false
            if (price != other.price) return false

            return true
        }

        override fun hashCode(): Int {
            var result = period.hashCode()
            result = 31 * result + price.hashCode()
            return result
        }

        override fun toString(): String {
            return "With(period=$period, price=$price)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Period goes first and Money second. createFromParcel casts the values in that same
            // order, so swapping them would fail with a ClassCastException.
            dest.writeSerializable(period)
            dest.writeSerializable(price)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<With> = PaymentParametersWithCreator()
        }

        class PaymentParametersWithCreator : Parcelable.Creator<With> {
            override fun createFromParcel(parcel: Parcel) = With(parcel.readSerializable() as Period, parcel.readSerializable() as Money)
            override fun newArray(size: Int): Array<With?> = arrayOfNulls(size)
        }
    }

    object NotAvailable: PaymentParameters {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Placeholder value carrying no data. createFromParcel reads it back to keep reads and
            // writes balanced.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotAvailable> = NotAvailableParcelCreator()

        class NotAvailableParcelCreator : Parcelable.Creator<NotAvailable> {
            override fun createFromParcel(parcel: Parcel): NotAvailable {
                // Consumes the int written by writeToParcel, then returns the single shared
                // instance.
                parcel.readInt()
                return NotAvailable
            }

            override fun newArray(size: Int) = arrayOfNulls<NotAvailable>(size)
        }
    }
}
