/*
 * Wraps a String as a literal that evaluates to a fresh StringValue holding the same string;
 * equals and hashCode follow the string, so the wrapped value must not be null.
 */
package app.rules;

public final class StringValue2 extends LiteralValue<String> {
    public StringValue2(String value) {
        super(value);
    }

    @Override
    public DataValue<?> evaluate(FunctionScope scope) {
        return new StringValue((String) this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StringValue2)) {
            return false;
        }
        return ((String) ((StringValue2) obj).value).equals((String) this.value);
    }

    @Override
    public Object getValue() {
        return super.getValue();
    }

    @Override
    public int hashCode() {
        return ((String) this.value).hashCode();
    }
}
