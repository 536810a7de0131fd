/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND / OR, in parentheses when nested in another group. */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> operators = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private boolean nested = true;

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... operators) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator operator : operators) group.and(operator);
        return group;
    }

    static OperatorGroup nonGroupingClause() {
        OperatorGroup group = new OperatorGroup();
        group.nested = false;
        return group;
    }

    private OperatorGroup operator(String separator, SQLOperator operator) {
        if (operator != null) {
            separators.add(separator);
            operators.add(operator);
        }
        return this;
    }

    public OperatorGroup and(SQLOperator operator) {
        return operator("AND", operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return operator("OR", operator);
    }

    public OperatorGroup andAll(SQLOperator... operators) {
        for (SQLOperator operator : operators) and(operator);
        return this;
    }

    public int size() {
        return operators.size();
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        if (nested) sql.append('(');
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) sql.append(' ').append(separators.get(i)).append(' ');
            operators.get(i).appendConditionToQuery(sql, args);
        }
        if (nested) sql.append(')');
    }
}
