/*
 * Callback contract for receiving an integer error code; the parameter type allows null.
 */
package callbacks2

interface ErrorCodeListener {
    fun onErrorCode(errorCode: Int?)
}
