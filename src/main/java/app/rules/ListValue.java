/*
 * List-backed data value that copies the given items into its own list and converts them to JSON,
 * a number, plain objects or comma-joined text.
 */
package app.rules;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class ListValue implements DataValue<List<DataValue<?>>> {
    public final List<DataValue<?>> items = new ArrayList<>();

    /**
     * A null list yields an empty value, while null elements inside a given list are kept.
     */
    public ListValue(List<DataValue<?>> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @SuppressWarnings("all")
    @Override
    public String toJson() {
        List<String> jsons = new ArrayList<>();
        for (DataValue<?> value : items) {
            // Null elements become empty strings, and each element's JSON is added as a string, so
            // nested JSON appears as quoted text in the array.
            jsons.add(value != null ? value.toJson() : "");
        }
        return new JSONArray(jsons).toString();
    }

    @Override
    public boolean toBoolean() {
        return true;
    }

    @Override
    public Double toDouble() {
        // An empty list reads as 0.0 and a single non-null element delegates, so [5] gives 5.0;
        // every other case gives NaN.
        if (items.isEmpty()) {
            return 0.0;
        }
        if (items.size() == 1 && items.get(0) != null) {
            return items.get(0).toDouble();
        }
        return Double.NaN;
    }

    @Override
    public List<DataValue<?>> value() {
        return items;
    }

    @SuppressWarnings("all")
    @Override
    public List<Object> toObject() {
        List<Object> list = new ArrayList<>();
        for (DataValue<?> value : items) {
            list.add(value.toObject());
        }
        return list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (DataValue<?> value : items) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(value == null ? "" : value.toString());
        }
        return sb.toString();
    }
}
