/*
 * Rule function "_nre" that delegates every call to a BooleanEvaluator built with the flags false
 * and true and this function's name.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

/**
 * _nre 函数
 */
public class NreFunction extends BaseFunction {

    public BooleanEvaluator function = new BooleanEvaluator(false, true, getName());

    @Override
    public String getName() {
        return "_nre";
    }

    @Override
    public BooleanValue execute(FunctionScope scope, List<DataValue<?>> args) throws V {
        return function.evaluate(scope, args);
    }
}
