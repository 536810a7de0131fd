/*
 * Literal wrapping a Double. It evaluates to a new DoubleValue on each call and equals another
 * DoubleLiteral that holds an equal Double.
 */
package app.rules;

public class DoubleLiteral extends LiteralValue<Double> {
    public DoubleLiteral(Double value) {
        super(value);
    }

    @Override
    public DataValue<?> evaluate(FunctionScope scope) {
        return new DoubleValue(value);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DoubleLiteral)) {
            return false;
        }
        DoubleLiteral obj = (DoubleLiteral) o;
        return obj.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
