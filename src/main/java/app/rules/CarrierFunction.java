/*
 * Rule function named "carrier" that returns the network operator name from the telephony service
 * as a string value. It falls back to StringValue.EMPTY when the service is missing or the name is
 * empty, and throws V when the scope or its context is null.
 */
package app.rules;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hms.dtm.core.V;

import java.util.List;

// 运营商
public class CarrierFunction extends BaseFunction {
    @Override
    public String getName() {
        return "carrier";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> args) throws V {
        if (scope == null) {
            throw new V("carrier#params error");
        }
        Context ctx = scope.getContext();
        if (ctx == null) {
            throw new V("carrier#appContext null");
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String result = tm.getNetworkOperatorName();
            if (!TextUtils.isEmpty(result)) {
                return new StringValue(result);
            }
        }
        return StringValue.EMPTY;
    }
}
