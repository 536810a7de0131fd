/*
 * Rule function "_ge" tests whether the first of exactly two arguments is numerically at least the
 * second. An argument that converts to NaN is logged and yields false instead of throwing. A null
 * list, a wrong argument count or a null argument throws V.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;
import com.huawei.hms.dtm.core.util.Logger;

import java.util.List;

public class GreaterEqualFunction extends BaseFunction {
    @Override
    public String getName() {
        return "_ge";
    }

    /**
     * 大于等于，只支持数字类型
     *
     * @param scope Env
     * @param params DataValue
     * @return DataValue BooleanValue
     * @throws V 执行异常
     */
    @Override
    public BooleanValue execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params != null && params.size() == 2) {
            if (params.get(0) != null && params.get(1) != null) {
                Double left = params.get(0).toDouble();
                if (Double.isNaN(left)) {
                    Logger.error("DTM-Execute", params.get(0).toString() + " can not to compare as a number.");
                    return BooleanValue.of(false);
                }
                Double right = params.get(1).toDouble();
                if (Double.isNaN(right)) {
                    Logger.error("DTM-Execute", params.get(1).toString() + " can not to compare as a number.");
                    return BooleanValue.of(false);
                }
                // Double.compare orders -0.0 below 0.0, so _ge(-0.0, 0.0) is false while _ge(0.0,
                // -0.0) is true; for 3 and 2.5 compare is positive, giving true.
                return BooleanValue.of(Double.compare(left, right) >= 0);
            }
        }
        throw new V("_ge#wrong params");
    }
}
