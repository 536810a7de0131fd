/*
 * Value for the absence of a result: every conversion throws V, while value and toString return
 * the empty string.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

public class VoidValue implements DataValue<String> {
    public static final VoidValue INSTANCE = new VoidValue();

    @Override
    public String toJson() {
        throw new V("void to json");
    }

    @Override
    public boolean toBoolean() {
        throw new V("void not empty");
    }

    @Override
    public Double toDouble() {
        throw new V("void to double");
    }

    @Override
    public Object toObject() {
        throw new V("void to object");
    }

    @Override
    public String value() {
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // All instances compare equal, which matches the constant hash code, so extra instances
        // behave like INSTANCE in maps and comparisons.
        return obj == this || obj instanceof VoidValue;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "";
    }
}
