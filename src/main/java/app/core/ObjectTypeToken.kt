/*
 * Gson type token that reads JSON into an untyped Any.
 */
package app.core

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
