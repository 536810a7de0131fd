/*
 * Rule function "_sum" adds the numeric values of all its arguments and returns the total as a
 * DoubleValue; an empty list gives 0.0.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class SumFunction extends BaseFunction {
    @Override
    public String getName() {
        return "_sum";
    }

    /**
     * 求和函数
     *
     * @param scope Env
     * @param params 一个数字类型值的数组，所有值的和
     * @return DataValue
     * @throws V 执行异常
     */
    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        double sum = 0d;
        for (int i = 0; i < params.size(); i++) {
            DataValue<?> value = params.get(i);
            if (value == null) {
                throw new V("_sum#param is null");
            }
            // An argument that converts to NaN makes the whole sum NaN, while a null entry throws
            // V.
            sum += value.toDouble();
        }
        return new DoubleValue(sum);
    }
}
