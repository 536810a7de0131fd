package app.rules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * RuleSet represents a Condition list and corresponding Statement lists.
 */
public class RuleSet {
    private final List<Condition> conditions = new ArrayList<>();
    private final List<ScriptFunction<?>> statements = new ArrayList<>();
    /**
     * Create RuleSet.
     */
    public RuleSet() {
        // do nothing.
    }

    public List<ScriptFunction<?>> getStatements() {
        return statements;
    }

    /**
     * Add statements into RuleSet.
     *
     * @param statements statements list.
     */
    public void addStatements(List<ScriptFunction<?>> statements) {
        this.statements.addAll(statements);
    }

    /**
     * Add statement into RuleSet.
     *
     * @param statement statement.
     */
    public void addStatement(ScriptFunction<?> statement) {
        statements.add(statement);
    }

    /**
     * Add condition into RuleSet.
     *
     * @param condition condition.
     */
    public void addCondition(Condition condition) {
        conditions.add(condition);
    }

    /**
     * Check if given FunctionScope matches conditions in RuleSet.
     * If all conditions are matched, then return true, else return false.
     *
     * @param jsFunctionScope FunctionScope to be tested.
     * @return bool to indicate whether FunctionScope matched the conditions.
     */
    boolean matches(FunctionScope jsFunctionScope) {
        for (Condition condition : conditions) {
            // Each condition gets its own child scope, so variables set by one test do not reach
            // the next.
            if (!condition.test(jsFunctionScope.createChild())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashCode look only at the conditions, ignoring the statements and else
        // statements.
        if (!(obj instanceof RuleSet)) {
            return false;
        }
        RuleSet that = (RuleSet) obj;
        List<Condition> thatConditions = that.conditions;
        if (thatConditions.size() != conditions.size()) {
            return false;
        }
        // Counts must match and each condition must occur equally often in both lists; order is
        // ignored, for example [a,b] equals [b,a] but [a,a,b] does not equal [a,b,b].
        for (Condition condition : conditions) {
            if (Collections.frequency(conditions, condition)
                    != Collections.frequency(thatConditions, condition)) {
                return false;
            }
        }
        return true;
    }

    public List<ScriptFunction<?>> getElseStatements() {
        return elseStatements;
    }

    public void addElseStatements(List<ScriptFunction<?>> statements) {
        elseStatements.addAll(statements);
    }

    public void addElseStatement(ScriptFunction<?> statement) {
        elseStatements.add(statement);
    }

    /**
     * Returns a hash code value for the object.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        for (Condition condition : conditions) {
            hash += Objects.hashCode(condition);
        }
        return hash;
    }


    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * This field is declared below its accessors but is initialised at construction along with the
     * other field initialisers.
     */
    private final List<ScriptFunction<?>> elseStatements = new ArrayList<>();

    /**
     * True only when there are no conditions, no statements and no else statements.
     */
    public boolean isEmpty() {
        return conditions.isEmpty() && statements.isEmpty() && elseStatements.isEmpty();
    }
}
