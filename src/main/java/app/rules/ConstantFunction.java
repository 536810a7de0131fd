/*
 * Rule function "constant" returns its single argument unchanged; any other argument count, or a
 * null list, throws V.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class ConstantFunction extends BaseFunction {
    @Override
    public String getName() {
        return "constant";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params != null) {
            if (params.size() == 1) {
                return params.get(0);
            }
        }
        throw new V("constant#wrong params");
    }
}
