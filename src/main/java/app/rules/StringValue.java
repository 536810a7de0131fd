package app.rules;

public final class StringValue extends PrimitiveValue<String> {
    public static final StringValue EMPTY = new StringValue("");

    /**
     * Create string value.
     *
     * @param value String value.
     */
    public StringValue(String value) {
        super(value);
    }

    @Override
    public boolean isNotEmpty() {
        // Non-empty means non-null with at least one character; the empty singleton is always
        // treated as empty.
        return value() != null && value().length() > 0;
    }

    @Override
    public Double toNumber() {
        // An empty string counts as 0, an unparsable one as NaN.
        if (value() == null || "".equals(value())) {
            return 0.0;
        }
        // Parse failure yields NaN instead of throwing, so callers must handle NaN, which never
        // equals any number.
        try {
            return Double.parseDouble(value());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
