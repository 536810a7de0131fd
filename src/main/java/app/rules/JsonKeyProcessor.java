/*
 * Callback applied to a b_2 object together with a set of query values.
 */
package app.rules;

import java.util.Set;

import org.json.JSONException;
import org.json.b_2;

public interface JsonKeyProcessor {
    void process(b_2 object, Set<String> queryValues) throws JSONException;
}
