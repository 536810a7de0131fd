/*
 * Rule function "gaidTrackLimit" reads advertising-ID info through the scope's context and reports
 * whether that info is marked as limited.
 */
package app.rules;

import android.content.Context;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class GaidTrackLimitFunction extends BaseFunction {

    @Override
    public String getName() {
        return "gaidTrackLimit";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (scope == null) {
            throw new V("gaidTrackLimit#params error");
        }
        Context context = scope.getContext();
        if (context == null) {
            throw new V("gaidTrackLimit#appContext null");
        }
        // The timeout argument is 10000L; a null info yields false rather than an error.
        AdvertisingIdHelper.AdvertisingIdInfo info = AdvertisingIdHelper.getAdvertisingIdInfo(context, 10000L);
        return BooleanValue.of(info != null && info.isLimited());
    }
}
