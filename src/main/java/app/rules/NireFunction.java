/*
 * Script function named _nire that hands each call unchanged to a NireProcessor and returns its
 * boolean result.
 */
package app.rules;

import com.huawei.hms.dtm.core.V;

import java.util.List;

public class NireFunction extends BaseFunction {
    /**
     * getName() runs during field initialization here, which works because it returns a constant.
     */
    private NireProcessor delegate = new NireProcessor(true, true, getName());

    @Override
    public String getName() {
        return "_nire";
    }

    @Override
    public BooleanValue execute(FunctionScope jsFunctionScope, List<DataValue<?>> params) throws V {
        return delegate.execute(jsFunctionScope, params);
    }
}
