/*
 * Script function __touppercase that returns an upper-cased copy of a single string argument; the
 * English locale keeps results independent of the device locale.
 */
package app.rules;

import android.text.TextUtils;

import com.huawei.hms.dtm.core.V;

import java.util.List;
import java.util.Locale;

public class ToUpperCaseFunction extends BaseFunction {

    @Override
    public String getName() {
        return "__touppercase";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (params == null || params.size() != 1 || !(params.get(0) instanceof StringValue)) {
            throw new V(getName() + "#param must be a string");
        }
        String str = ((StringValue) params.get(0)).value();
        // A null or empty value gives a new empty StringValue instead of a null result.
        if (TextUtils.isEmpty(str)) {
            return new StringValue("");
        }

        return new StringValue(str.toUpperCase(Locale.ENGLISH));
    }
}
