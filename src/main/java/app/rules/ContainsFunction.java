/*
 * Rule function "_cn" tests whether one argument's string form contains another's, and needs
 * exactly two non-null arguments.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class ContainsFunction extends BaseFunction {

    @Override
    public String getName() {
        return "_cn";
    }

    /**
     * 包含函数，判断第一个参数的字符串形式是否包含第二个参数的字符串形式
     *
     * @param scope Env
     * @param params DataValue
     * @return BooleanValue
     * @throws V 执行异常
     */
    @Override
    public BooleanValue execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params == null || params.size() != 2) {
            throw new V("_cn#wrong params size");
        }
        if (params.get(0) == null || params.get(1) == null) {
            throw new V("_cn#params null");
        }
        // Works on toString results, so non-string values match by their text, and an empty second
        // string always yields true.
        return BooleanValue.of(params.get(0).toString().contains(params.get(1).toString()));
    }
}
