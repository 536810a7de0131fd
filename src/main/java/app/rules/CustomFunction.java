/*
 * User-defined rule function that binds its declared parameter names to argument values in a child
 * scope. It then runs the body statements in order until one yields a return signal.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class CustomFunction extends BaseFunction {

    public String name;
    public List<String> params;
    public List<Statement> body;

    public CustomFunction(String name, List<String> params, List<Statement> body) {
        this.name = name;
        this.params = params;
        this.body = body;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 自定义函数执行
     *
     * @param scope Env
     * @param paramValues 函数参数值，顺序
     * @return DataValue
     * @throws V 执行异常
     */
    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> paramValues) throws V {
        // Extra arguments beyond the declared parameters are allowed and ignored; fewer throws V.
        if (paramValues.size() < params.size()) {
            throw new V("Input params less than function params");
        }
        FunctionScope fnScope = scope.createChild();
        // Binding is positional: params [a, b] with values [1, 2, 3] define a=1 and b=2, and 3 is
        // dropped.
        for (int i = 0; i < params.size(); i++) {
            fnScope.defineVariable(params.get(i), paramValues.get(i));
        }
        for (Statement statement : body) {
            DataValue<?> ret = Evaluator.executeStatement(fnScope, statement);
            // Only a return signal ends the body early; other flow signals and plain values are
            // discarded, and the next statement runs.
            if (ret instanceof FlowSignal) {
                FlowSignal signal = (FlowSignal) ret;
                if (signal.isReturn()) {
                    return signal.value();
                }
            }
        }
        // A body that ends without a return yields VoidValue.INSTANCE.
        return VoidValue.INSTANCE;
    }
}
