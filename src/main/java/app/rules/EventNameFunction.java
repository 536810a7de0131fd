/*
 * Rule function "event" returns the value bound to the scope variable dtm.eventName, or
 * StringValue.EMPTY when that variable is not defined; its parameters are ignored.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class EventNameFunction extends BaseFunction {

    @Override
    public String getName() {
        return "event";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (scope == null) {
            throw new V("event#params error");
        }
        if (scope.hasVariable("dtm.eventName")) {
            return scope.getVariable("dtm.eventName");
        }
        return StringValue.EMPTY;
    }
}
