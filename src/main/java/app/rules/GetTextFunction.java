/*
 * Script function named getText that ignores its scope and arguments and always returns the shared
 * empty string value.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class GetTextFunction extends BaseFunction {
    @Override
    public String getName() {
        return "getText";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {

        return StringValue.EMPTY;
    }
}
