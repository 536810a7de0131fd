/*
 * Declares a named element with a kind and a map of T parameters that evaluates against a
 * FunctionScope to a DataValue or throws V.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.Map;

public interface ScriptFunction<T> {
    Map<String, T> getValues();

    DataValue<?> evaluate(FunctionScope scope) throws V;

    String getKind();

    Map<String, T> getParams();

    void setParams(Map<String, T> params);

    void setKind(String kind);

    String getName();

    void setName(String name);

    void putParam(String key, T param);
}
