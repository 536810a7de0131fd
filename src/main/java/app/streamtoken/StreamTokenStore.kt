package app.streamtoken

import xk.a_2
import xk.i_2

/**
 * Holds at most one active stream token.
 */
interface StreamTokenStore {

    fun save(token: String): a_2

    fun clear(): a_2

    fun get(): i_2<String>
}
