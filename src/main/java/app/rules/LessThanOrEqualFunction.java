/*
 * Rule function "_le": converts both arguments with toNumber and reports whether the first is at
 * most the second; a wrong count or null argument throws V.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;
import com.huawei.hms.dtm.core.util.Logger;

import java.util.List;

/**
 * lessThanOrEqual
 */
public class LessThanOrEqualFunction extends BaseFunction {
    @Override
    public String getName() {
        return "_le";
    }

    @Override
    public BooleanValue execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params == null || params.size() != 2 || params.get(0) == null || params.get(1) == null) {
            throw new V("_le#wrong params");
        }
        Double num1 = params.get(0).toNumber();
        // A value that cannot be read as a number logs an error and yields false instead of
        // throwing.
        if (Double.isNaN(num1)) {
            Logger.error("DTM-Execute", params.get(0).toString() + " can not to compare as a number.");
            return BooleanValue.valueOf(false);
        }
        Double num2 = params.get(1).toNumber();
        if (Double.isNaN(num2)) {
            Logger.error("DTM-Execute", params.get(1).toString() + " can not to compare as a number.");
            return BooleanValue.valueOf(false);
        }
        // Double.compare orders -0.0 below 0.0, so 0.0 _le -0.0 is false, while 2.0 _le 2.0
        // compares to 0 and gives true.
        return BooleanValue.valueOf(Double.compare(num1, num2) <= 0);
    }
}
