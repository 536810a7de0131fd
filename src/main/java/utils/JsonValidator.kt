package utils

import org.json.b_2

public class JsonValidator {

    // Valid when non-empty and accepted by the org.json parser.
    companion object {
        public fun isValidJson(jsonString: String): Boolean {
            if (jsonString.length == 0) {
                return false
            }

            // Any exception from parsing counts as invalid; the parsed value is discarded.
            return try {
                b_2(jsonString)
                true
            } catch (ignored: Exception) {
                false
            }
        }
    }
}
