/*
 * Rule function "appId" returning the app's package name as a StringValue; params are ignored, and
 * a missing scope or Context throws V.
 */
package app.rules;

import android.content.Context;

import com.huawei.hms.dtm.core.V;

import java.util.List;

/**
 * 获取app id
 */
public class AppIdFunction extends BaseFunction {
    @Override
    public String getName() {
        return "appId";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> params) throws V {
        if (scope == null) {
            throw new V("appId#params error");
        }
        // Found on this scope or the nearest ancestor that has one.
        Context appContext = scope.getContext();
        if (appContext == null) {
            throw new V("appId#appContext null");
        }
        return new StringValue(appContext.getPackageName());
    }
}
