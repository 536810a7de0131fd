package app.json

import org.json.b_2

/**
 * Can be used to check if a JsonString is a valid Json and if not it prevents crash with
 * invalid JsonException. It's basically a trick that uses Json parsing and exception thrown there
 * to determine whether Json is valid or not.
 */
class JsonValidator {
    companion object {
        fun isValidJson(jsonString: String): Boolean {
            // An empty string is reported invalid without parsing, so blank input never reaches
            // the parser's exception path.
            if (jsonString.length == 0) {
                return false
            }
            try {
                b_2(jsonString)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }
}
