/*
 * Supplies a fixed country code string, the same on every call.
 */
package app.core

class CountryCodeProvider {

    fun getCountryCode() = "POL"
}
