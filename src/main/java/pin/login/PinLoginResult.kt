/*
 * Result of a PIN login; status defaults to "ok" when omitted.
 */
package pin.login

data class PinLoginResult(val status: String? = "ok")
