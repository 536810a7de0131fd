/*
 * Rule function "__judge" picks a branch by the truth of its first argument. With two arguments it
 * returns the condition itself when true and otherwise resolves the second. With three it resolves
 * the second when true and the third when false.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class JudgeFunction extends BaseFunction {
    @Override
    public String getName() {
        return "__judge";
    }

    /**
     * 条件判断函数
     *
     * @param scope Env
     * @param params DataValue，支持两种模式：
     *             <br>1.len == 2，[0]: Condition，[1]: Statement
     *             <br>2.len == 3，[0]: Condition，[1]: Statement，[2]: Statement
     * @return DataValue
     * @throws V 执行异常
     */
    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params == null || params.size() < 2 || params.size() > 3) {
            throw new V("__judge#params error");
        }

        // A null condition counts as false.
        boolean judgeResult = params.get(0) != null && params.get(0).toBoolean();
        if (params.size() == 2) {
            if (judgeResult) {
                // The two-argument form acts like a logical or: a true condition is returned as it
                // is, without resolving the fallback.
                return params.get(0);
            }
            return Evaluator.resolveValue(scope, params.get(1));
        }
        if (judgeResult) {
            return Evaluator.resolveValue(scope, params.get(1));
        }
        return Evaluator.resolveValue(scope, params.get(2));
    }
}
