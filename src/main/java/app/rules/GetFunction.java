/*
 * Rule function "__get": takes exactly one StringValue naming a variable and returns its value
 * from the scope chain; any other count or type throws V.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

/**
 * 通过key获取参数
 */
public class GetFunction extends BaseFunction {
    @Override
    public String getName() {
        return "__get";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params == null || params.size() != 1) {
            throw new V("__get#wrong  params size");
        }
        DataValue<?> nameObj = params.get(0);
        if (nameObj instanceof StringValue) {
            // An undefined name yields UndefinedValue.INSTANCE rather than an error.
            return scope.getVariable(((StringValue) nameObj).value());
        }
        throw new V("__get#wrong  params type");
    }
}
