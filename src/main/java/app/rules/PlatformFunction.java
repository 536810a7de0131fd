/*
 * Rule function "platform" always returns the string "Android", ignoring the scope and the
 * parameters.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class PlatformFunction extends BaseFunction {

    @Override
    public String getName() {
        return "platform";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        return new StringValue("Android");
    }
}
