/*
 * Rule function "language" that ignores its arguments and returns the default Locale's language
 * code, such as "en", as a StringValue.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;
import java.util.Locale;

/**
 * language
 */
public class LanguageFunction extends BaseFunction {
    @Override
    public String getName() {
        return "language";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        return new StringValue(Locale.getDefault().getLanguage());
    }
}
