/*
 * Rule function "__continue": ignores scope and params and always returns the shared
 * FlowSignal.CONTINUE value.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class ContinueFunction extends BaseFunction {
    @Override
    public String getName() {
        return "__continue";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        return FlowSignal.CONTINUE;
    }
}
