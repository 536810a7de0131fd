/*
 * Script function __split that splits a string argument into a list of StringValue items, using
 * the second argument's string form as the separator.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.ArrayList;
import java.util.List;

public class SplitFunction extends BaseFunction {
    @Override
    public String getName() {
        return "__split";
    }

    @Override
    public DataValue<?> execute(FunctionScope function, List<DataValue<?>> params) throws V {
        // Only one or two arguments are accepted, and the first must be a StringValue; anything
        // else throws V.
        if (params == null || params.size() < 1 || params.size() > 2 || !(params.get(0) instanceof StringValue)) {
            throw new V(getName() + "#params error");
        }
        List<DataValue<?>> result = new ArrayList<>();
        if (params.size() == 1) {
            result.add(params.get(0));
            return new ListValue(result);
        }
        String splitStr = params.get(1) == null ? "" : params.get(1).toString();
        // String.split reads the separator as a regular expression and drops trailing empty
        // pieces, so "a,b,," split by "," gives [a, b].
        String[] splitVal = ((StringValue) params.get(0)).value().split(splitStr);
        for (String s : splitVal) {
            result.add(new StringValue(s));
        }
        return new ListValue(result);
    }
}
