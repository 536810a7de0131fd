/*
 * Script function __block2ha that sets the scope variable dtm.needSendToHA to false and returns no
 * value.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class BlockToHaFunction extends BaseFunction {
    
    @Override
    public String getName() {
        return "__block2ha";
    }

    @Override
    public DataValue<?> execute(FunctionScope function, List<DataValue<?>> params) throws V {
        // setVariable is used when the variable already exists and defineVariable otherwise, so
        // the flag ends up false in both cases.
        if (function.hasVariable("dtm.needSendToHA")) {
            function.setVariable("dtm.needSendToHA", BooleanValue.of(false));
        } else {
            function.defineVariable("dtm.needSendToHA", BooleanValue.of(false));
        }
        return VoidValue.INSTANCE;
    }
}
