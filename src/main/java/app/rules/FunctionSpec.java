/*
 * Contract for named rule functions evaluated against a scope and an argument list.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public interface FunctionSpec {
    String getName();

    DataValue<?> execute(FunctionScope scope, List<DataValue<?>> args) throws V;
}
