/*
 * Supplies a raw typed value and its data-value form for a scope.
 */
package app.rules;

public interface ValueProvider<T> {
    DataValue<?> evaluate(FunctionScope scope);

    T getValue();
}
