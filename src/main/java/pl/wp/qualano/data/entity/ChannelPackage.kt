/*
 * Holds one channel package with its channel lists and payment plans, pulls prices and payment
 * parameters out of those plans, and flattens itself into an Android Parcel. writeToParcel writes
 * the scalar fields, then each list as a size followed by its items, then the cheapest plan and
 * the image URL; ChannelPackageCreator reads them back in that exact order, so both sides must
 * change together.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable
import org.joda.money.CurrencyUnit
import org.joda.money.Money

data class ChannelPackage(
    val id: Int,
    val name: String,
    val description: String,
    val position: Int,
    val active: Boolean,
    val channelPreviews: List<ChannelPreview>,
    val promotedChannels: List<ChannelPreview>,
    val paymentPlans: List<PaymentPlan.With>,
    val cheapestPlan: PaymentPlan,
    val imageUrl: String
) : Parcelable {

    /**
     * Returns the cheapest plan's standard price in minor units, so 19.99 PLN gives 1999; it
     * yields 0 when the plan or its standard parameters are not the With variant.
     */
    fun getCheapestAmountMinor(): Long {
        return (cheapestPlan as? PaymentPlan.With)?.standard?.let { (it as? PaymentParameters.With)?.price }?.amountMinorLong ?: 0L
    }

    /**
     * Same lookup as getCheapestAmountMinor, but it returns the Money itself and falls back to
     * zero PLN, so callers always get a value with a currency.
     */
    fun getCheapestPrice(): Money {
        return (cheapestPlan as? PaymentPlan.With)?.standard?.let { (it as? PaymentParameters.With)?.price }
            ?: Money.zero(CurrencyUnit.of("PLN"))
    }

    /**
     * Only standard parameters of the With variant are kept, so the result can be shorter than
     * paymentPlans.
     */
    fun getPaymentParameters() = paymentPlans.mapNotNull { it.standard as? PaymentParameters.With }

    fun getAlternativeParameters() =
        paymentPlans.mapNotNull { it.tryAndBuy as? PaymentParameters.With }

    fun hasPaymentParameters() = paymentPlans.any { it.tryAndBuy is PaymentParameters.With }

    fun hasGuaranteedChannels(): Boolean = channelPreviews.any { it.isGuaranteed }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(position)
        dest.writeInt(if (active) 1 else 0)
        dest.writeInt(channelPreviews.size)
        for (preview in channelPreviews) {
            preview.writeToParcel(dest, flags)
        }
        dest.writeInt(promotedChannels.size)
        for (preview in promotedChannels) {
            preview.writeToParcel(dest, flags)
        }
        dest.writeInt(paymentPlans.size)
        for (plan in paymentPlans) {
            plan.writeToParcel(dest, flags)
        }
        // Written with writeParcelable because this field is typed as the PaymentPlan base, while
        // the list items are all PaymentPlan.With and are written directly.
        dest.writeParcelable(cheapestPlan, flags)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelPackage> = ChannelPackageCreator()
    }

    /**
     * Each list size is read first and used as the element count, so a written size of zero gives
     * an empty list; readString()!! throws if a null string was written.
     */
    class ChannelPackageCreator : Parcelable.Creator<ChannelPackage> {
        // Reads the fields in the order written by writeToParcel
        override fun createFromParcel(parcel: Parcel) = ChannelPackage(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            List(parcel.readInt()) { ChannelPreview.CREATOR.createFromParcel(parcel) },
            List(parcel.readInt()) { ChannelPreview.CREATOR.createFromParcel(parcel) },
            List(parcel.readInt()) { PaymentPlan.With.CREATOR.createFromParcel(parcel) },
            parcel.readParcelable<Parcelable>(ChannelPackage::class.java.classLoader) as PaymentPlan,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ChannelPackage?> = arrayOfNulls(size)
    }
}
