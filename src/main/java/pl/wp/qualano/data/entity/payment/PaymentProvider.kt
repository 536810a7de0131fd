/*
 * Lists payment providers and parses provider names with a fallback.
 */
package pl.wp.qualano.data.entity.payment

enum class PaymentProvider {
    STRIPE,
    GOOGLE,
    APPLE,
    OTHER;

    companion object {

        /**
         * valueOf matches the exact constant name, so "stripe" or any unknown name returns default
         * instead of throwing.
         */
        fun valueOfOrDefault(type: String, default: PaymentProvider): PaymentProvider {
            return try {
                valueOf(type)
            } catch (e: IllegalArgumentException) {
                default
            }
        }
    }
}
