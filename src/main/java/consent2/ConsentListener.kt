/*
 * Single-method callback that receives the new consent string and can be written as a Kotlin
 * lambda.
 */
package consent2

fun interface ConsentListener {
    fun onConsentChanged(consentString: String)
}
