/*
 * Variable scope for rule execution, chained to parent scopes: lookups of variables, Context and
 * Bundle walk from the current scope up to the root and take the first hit. Every scope in a chain
 * shares one ExecutionCore delegate, to which the ExecutionCore methods are forwarded, with event
 * names and bundles checked first. Child scopes come from createChild and start with no variables,
 * context or bundle of their own.
 */
package app.rules;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.dtm.core.V;
import com.huawei.hms.dtm.core.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * a map variable scope,support scope chain
 */
public class FunctionScope implements ExecutionCore {
    /**
     * Null for a root scope; ends every upward walk.
     */
    public FunctionScope parent;
    /**
     * Created lazily on the first defineVariable, so it stays null for scopes that only read.
     */
    public Map<String, DataValue<?>> variables;
    public ExecutionCore delegate;
    public Context context;
    public Bundle bundle;

    public FunctionScope(ExecutionCore core) {
        this.delegate = core;
    }

    /**
     * The parent must be non-null; the delegate is copied from it, so a whole chain forwards to
     * one ExecutionCore.
     */
    public FunctionScope(FunctionScope parent) {
        this.delegate = parent.delegate;
        this.parent = parent;
        this.variables = null;
    }

    public final FunctionScope createChild() {
        return new FunctionScope(this);
    }

    public FunctionScope setContext(Context context) {
        this.context = context;
        return this;
    }

    public FunctionScope setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    /**
     * Always writes into this scope, shadowing a same-named variable in any ancestor; a second
     * call with the same name overwrites the earlier value.
     */
    public final FunctionScope defineVariable(String name, DataValue<?> value) {
        if (this.variables == null) {
            this.variables = new HashMap<>();
        }
        this.variables.put(name, value);
        return this;
    }

    /**
     * Nearest definition wins: if a child and its parent both define "x", the child's value is
     * returned. containsKey is used, so a name mapped to null still counts as defined.
     */
    public final DataValue<?> getVariable(String name) {
        FunctionScope current = this;
        while (current != null) {
            if (current.variables != null && current.variables.containsKey(name)) {
                return current.variables.get(name);
            }
            current = current.parent;
        }
        return UndefinedValue.INSTANCE;
    }

    public Bundle getBundle() {
        FunctionScope current = this;
        while (current != null) {
            if (current.bundle != null) {
                return current.bundle;
            }
            current = current.parent;
        }
        return null;
    }

    /**
     * Updates only the nearest scope that already defines the name; if none does, the call does
     * nothing and no variable is created.
     */
    public final void setVariable(String name, DataValue<?> value) {
        FunctionScope current = this;
        while (current != null) {
            if (current.variables != null && current.variables.containsKey(name)) {
                current.variables.put(name, value);
                return;
            }
            current = current.parent;
        }
    }

    public final boolean hasVariable(String name) {
        FunctionScope current = this;
        while (current != null) {
            if (current.variables != null && current.variables.containsKey(name)) {
                return true;
            }
            current = current.parent;
        }
        return false;
    }

    public Context getContext() {
        FunctionScope current = this;
        while (current != null) {
            if (current.context != null) {
                return current.context;
            }
            current = current.parent;
        }
        return null;
    }

    @Override
    public boolean isReportToHwAnalytics() {
        return delegate.isReportToHwAnalytics();
    }

    @Override
    public String getConfigurationID() {
        return delegate.getConfigurationID();
    }

    @Override
    public String getUserProfile(String key) {
        return delegate.getUserProfile(key);
    }

    @Override
    public Executor getCoreExecutor() {
        return delegate.getCoreExecutor();
    }

    @Override
    public String getResourceVersion() {
        return delegate.getResourceVersion();
    }

    /**
     * Throws V if the eventName check returns true; a bundle that fails its check is replaced by
     * an empty Bundle with a warning, so the event is still forwarded.
     */
    @Override
    public void onEventExecuted(String eventName, Bundle bundle) {
        if (com.huawei.hms.dtm.core.util.i_2.b(eventName)) {
            throw new V("eventName is invalid.");
        }
        com.huawei.hms.dtm.core.util.i_2.e(bundle);
        if (!com.huawei.hms.dtm.core.util.i_2.a(bundle)) {
            Logger.warn("DTM-Execute", "event bundle check failed, use an empty bundle.");
            bundle = new Bundle();
        }
        delegate.onEventExecuted(eventName, bundle);
    }
}
