/*
 * Implements the __request function: it takes one argument, reads a map of request properties from
 * it, sends the request through the HttpClient and returns that same map as a MapValue.
 */
package app.rules;

import android.text.TextUtils;

import com.huawei.hms.dtm.core.V;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.HttpClient;

public class RequestFunction extends BaseFunction {
    public final HttpClient host;

    public RequestFunction(HttpClient client) {
        this.host = client;
    }

    @Override
    public String getName() {
        return "__request";
    }

    @Override
    public DataValue<?> execute(FunctionScope scope, List<DataValue<?>> args) throws V {
        Map<String, Object> map = new HashMap<>();
        // A null argument list, or one without exactly one element, throws V before anything is
        // sent.
        if (args == null || args.size() != 1) {
            throw new V("__request#params error");
        }
        DataValue<?> params = args.get(0);
        if (params instanceof ListValue) {
            // When several MapValue items appear the last one wins; with none, or with a non-list
            // argument, an empty map is sent and returned.
            for (DataValue<?> dv : ((ListValue) params).value()) {
                if (dv instanceof MapValue) {
                    map = ((MapValue) dv).getMap();
                }
            }
        }
        requestSend(map);
        return new MapValue(map);
    }

    private void requestSend(Map<String, Object> props) throws V {
        String method;
        if (props.get("method") instanceof String) {
            method = (String) props.get("method");
        } else {
            method = "";
        }
        // A missing, non-string or empty method falls back to POST; for example {url: ..., method:
        // ''} is sent as POST.
        if (TextUtils.isEmpty(method)) {
            method = "POST";
        }
        this.host.send((String) props.get("url"), method, null, (Map) props.get("headers"), (String) props.get("body"));
    }
}
