/*
 * Rule function "_not": negates a single BooleanValue argument; null params, a null scope or a
 * count other than one throw V.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

/**
 * 取反
 */
public class NotFunction extends BaseFunction {
    @Override
    public String getName() {
        return "_not";
    }

    @Override
    public BooleanValue execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params == null || scope == null || params.size() != 1) {
            throw new V("_not#wrong params");
        }
        // No truthiness coercion: a number or string argument throws instead of being negated.
        if (!(params.get(0) instanceof BooleanValue)) {
            throw new V("_not#only support boolean type");
        }
        return BooleanValue.valueOf(!((BooleanValue) params.get(0)).value());
    }
}
