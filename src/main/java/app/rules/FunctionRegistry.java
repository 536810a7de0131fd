/*
 * Builds and holds a table of functions in a HashMap, handing each function object, most of them
 * wrapped in FunctionWrapper, to its addTo method. registerAll fills the table in three groups
 * (system, extras and core), and core first adds the base group. register adds caller-supplied
 * CustomFunction objects, which removeUnsupported can strip out again. warnMissing compares
 * requested names against the map's keys and logs one warning. No locking is done, so the map must
 * not be filled and read from several threads at once.
 */
package app.rules;

import com.huawei.hms.dtm.core.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.network.HttpClient;

public class FunctionRegistry {
    /**
     * Returned directly by getFunctions, so callers see and can change the live map rather than a
     * copy.
     */
    public final Map<String, FunctionSpec> functions = new HashMap<>();
    /**
     * Handed to RequestFunction and Function20 in registerCore; nothing else here uses it.
     */
    public final HttpClient host;

    /**
     * Stores the client only; the map stays empty until registerAll or register is called.
     */
    public FunctionRegistry(HttpClient client) {
        this.host = client;
    }

    // Drops every function that was added through register(CustomFunction).
    public void removeUnsupported() {
        // Removal goes through the iterator because calling functions.remove inside a for-each
        // over the entry set would make HashMap throw ConcurrentModificationException.
        Iterator<Map.Entry<String, FunctionSpec>> it = this.functions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, FunctionSpec> pair = it.next();
            // Only values that are a FunctionWrapper around a CustomFunction match; values that
            // are not a FunctionWrapper, or that wrap some other type, are kept.
            if ((pair.getValue() instanceof FunctionWrapper) && (((FunctionWrapper) pair.getValue()).getFunction() instanceof CustomFunction)) {
                it.remove();
            }
        }
    }

    /**
     * Logs at most one warning, and none when every name is present or names is empty. Example:
     * with keys {a, b} and names {a, c, d}, c and d are appended and the message reads 'These
     * functions not exist: c, d', in the set's iteration order.
     */
    public final void warnMissing(Set<String> names) {
        boolean notFirst;
        Set<String> set = this.functions.keySet();
        StringBuilder sb = new StringBuilder("These functions not exist: ");
        // Becomes true once the first missing name is appended; it decides both whether a
        // separator comes before the next name and whether anything is logged.
        boolean notFirst2 = false;
        for (String name : names) {
            if (!set.contains(name)) {
                // A comma goes before every missing name except the first, so the list neither
                // starts nor ends with a separator.
                if (notFirst2) {
                    sb.append(", ");
                    notFirst = true;
                } else {
                    notFirst = true;
                }
                sb.append(name);
                notFirst2 = notFirst;
            }
        }
        if (notFirst2) {
            // Logged as a warning under the tag DTM-Execute rather than thrown, so missing
            // functions do not stop the caller.
            Logger.warn("DTM-Execute", sb.toString());
        }
    }

    /**
     * Wraps the function the same way as the built-ins, so a custom function lands in the same map
     * and is visible through getFunctions and warnMissing.
     */
    public void register(CustomFunction function) {
        new FunctionWrapper(function).addTo(this.functions);
    }


    /**
     * This is the same map instance the registry fills, so later register or removeUnsupported
     * calls show up in a map obtained earlier.
     */
    public Map<String, FunctionSpec> getFunctions() {
        return this.functions;
    }

    /**
     * Fills the map in a fixed order: system, then extras, then core, which itself begins with the
     * base group. Calling it twice repeats every addTo call.
     */
    public final void registerAll() {
        registerSystem();
        registerExtras();
        registerCore();
    }

    public final void registerCore() {
        // Everything in registerBase is added before the remaining core entries whenever
        // registerCore runs, including when it is called on its own.
        registerBase();
        new FunctionWrapper(new Function01()).addTo(this.functions);
        new FunctionWrapper(new Function02()).addTo(this.functions);
        new FunctionWrapper(new Function03()).addTo(this.functions);
        new FunctionWrapper(new Function04()).addTo(this.functions);
        new FunctionWrapper(new GetFunction()).addTo(this.functions);
        new FunctionWrapper(new Function05()).addTo(this.functions);
        new FunctionWrapper(new Function06()).addTo(this.functions);
        new FunctionWrapper(new Function07()).addTo(this.functions);
        new FunctionWrapper(new Function08()).addTo(this.functions);
        new FunctionWrapper(new Function09()).addTo(this.functions);
        new FunctionWrapper(new RxErrors()).addTo(this.functions);
        new FunctionWrapper(new RegisterStarter()).addTo(this.functions);
        new FunctionWrapper(new Function10()).addTo(this.functions);
        new FunctionWrapper(new Function11()).addTo(this.functions);
        new FunctionWrapper(new Function12()).addTo(this.functions);
        new FunctionWrapper(new Function13()).addTo(this.functions);
        new FunctionWrapper(new Function14()).addTo(this.functions);
        new FunctionWrapper(new MainStarter()).addTo(this.functions);
        // RequestFunction gets the registry's HttpClient, so its requests go through the client
        // given to the constructor.
        new FunctionWrapper(new RequestFunction(this.host)).addTo(this.functions);
        new FunctionWrapper(new Function15()).addTo(this.functions);
        new FunctionWrapper(new Function16()).addTo(this.functions);
        new FunctionWrapper(new EventPresenterPair()).addTo(this.functions);
        new FunctionWrapper(new Function17()).addTo(this.functions);
        new FunctionWrapper(new Function18()).addTo(this.functions);
        new FunctionWrapper(new LoginInteractor()).addTo(this.functions);
        new FunctionWrapper(new Function19()).addTo(this.functions);
        // Function20 also receives the shared HttpClient.
        new FunctionWrapper(new Function20(this.host)).addTo(this.functions);
        new FunctionWrapper(new BlockToHaFunction()).addTo(this.functions);
        new FunctionWrapper(new Function21()).addTo(this.functions);
        new FunctionWrapper(new Function22()).addTo(this.functions);
        new FunctionWrapper(new Function23()).addTo(this.functions);
        new FunctionWrapper(new Function24()).addTo(this.functions);
        new FunctionWrapper(new Function25()).addTo(this.functions);
        new FunctionWrapper(new Function26()).addTo(this.functions);
        new FunctionWrapper(new Function27()).addTo(this.functions);
        new FunctionWrapper(new Function28()).addTo(this.functions);
        new FunctionWrapper(new Function29()).addTo(this.functions);
        new FunctionWrapper(new Function30()).addTo(this.functions);
        new FunctionWrapper(new Function31()).addTo(this.functions);
        new FunctionWrapper(new SplitFunction()).addTo(this.functions);
        new FunctionWrapper(new Function32()).addTo(this.functions);
        new FunctionWrapper(new Function33()).addTo(this.functions);
        new FunctionWrapper(new ToUpperCaseFunction()).addTo(this.functions);
        new FunctionWrapper(new Function34()).addTo(this.functions);
        new FunctionWrapper(new PresenterOptional()).addTo(this.functions);
    }

    public final void registerBase() {
        // These four are added through their own addTo, not wrapped in a FunctionWrapper like the
        // rest.
        new Function35().addTo(this.functions);
        new Function36().addTo(this.functions);
        new Function37().addTo(this.functions);
        new ContinueFunction().addTo(this.functions);
        new FunctionWrapper(new Function38()).addTo(this.functions);
        new FunctionWrapper(new Function39()).addTo(this.functions);
        new FunctionWrapper(new Function40()).addTo(this.functions);
        new FunctionWrapper(new Function41()).addTo(this.functions);
        new FunctionWrapper(new Function42()).addTo(this.functions);
        new FunctionWrapper(new JudgeFunction()).addTo(this.functions);
        new FunctionWrapper(new Function43()).addTo(this.functions);
        new FunctionWrapper(new Function44()).addTo(this.functions);
        new FunctionWrapper(new Function45()).addTo(this.functions);
    }

    public final void registerExtras() {
        // The extras group, which registerAll adds between the system and core groups.
        new FunctionWrapper(new Function46()).addTo(this.functions);
        new FunctionWrapper(new AppIdFunction()).addTo(this.functions);
        new FunctionWrapper(new Function47()).addTo(this.functions);
        new FunctionWrapper(new Function48()).addTo(this.functions);
        new FunctionWrapper(new CaptchaModule()).addTo(this.functions);
        new FunctionWrapper(new Function49()).addTo(this.functions);
        new FunctionWrapper(new Function50()).addTo(this.functions);
        new FunctionWrapper(new Function51()).addTo(this.functions);
        new FunctionWrapper(new Function52()).addTo(this.functions);
        new FunctionWrapper(new Function53()).addTo(this.functions);
        new FunctionWrapper(new GaidTrackLimitFunction()).addTo(this.functions);
        new FunctionWrapper(new CarrierFunction()).addTo(this.functions);
        new FunctionWrapper(new GetAtvVodPackages()).addTo(this.functions);
        new FunctionWrapper(new Function54()).addTo(this.functions);
        new FunctionWrapper(new Function55()).addTo(this.functions);
        new FunctionWrapper(new ConstantFunction()).addTo(this.functions);
        new FunctionWrapper(new PlatformFunction()).addTo(this.functions);
        new FunctionWrapper(new Function56()).addTo(this.functions);
        new FunctionWrapper(new Function57()).addTo(this.functions);
        new FunctionWrapper(new Function58()).addTo(this.functions);
        new FunctionWrapper(new EventNameFunction()).addTo(this.functions);
        new FunctionWrapper(new Function59()).addTo(this.functions);
        new FunctionWrapper(new LanguageFunction()).addTo(this.functions);
        new FunctionWrapper(new Function60()).addTo(this.functions);
        new FunctionWrapper(new Function61()).addTo(this.functions);
        new FunctionWrapper(new Function62()).addTo(this.functions);
        new FunctionWrapper(new Function63()).addTo(this.functions);
        new FunctionWrapper(new CookiesRepository()).addTo(this.functions);
        new FunctionWrapper(new GetTextFunction()).addTo(this.functions);
        new FunctionWrapper(new Function64()).addTo(this.functions);
        new FunctionWrapper(new BillingModule()).addTo(this.functions);
        new FunctionWrapper(new Function65()).addTo(this.functions);
    }

    public final void registerSystem() {
        // The system group, added first by registerAll; no function in it receives the HttpClient.
        new FunctionWrapper(new Function66()).addTo(this.functions);
        new FunctionWrapper(new ContainsFunction()).addTo(this.functions);
        new FunctionWrapper(new Function67()).addTo(this.functions);
        new FunctionWrapper(new Function68()).addTo(this.functions);
        new FunctionWrapper(new Function69()).addTo(this.functions);
        new FunctionWrapper(new Function70()).addTo(this.functions);
        new FunctionWrapper(new Function71()).addTo(this.functions);
        new FunctionWrapper(new Function72()).addTo(this.functions);
        new FunctionWrapper(new Function73()).addTo(this.functions);
        new FunctionWrapper(new Function74()).addTo(this.functions);
        new FunctionWrapper(new Function75()).addTo(this.functions);
        new FunctionWrapper(new NreFunction()).addTo(this.functions);
        new FunctionWrapper(new NireFunction()).addTo(this.functions);
        new FunctionWrapper(new Function76()).addTo(this.functions);
        new FunctionWrapper(new LessThanOrEqualFunction()).addTo(this.functions);
        new FunctionWrapper(new Function84()).addTo(this.functions);
        new FunctionWrapper(new GreaterEqualFunction()).addTo(this.functions);
        new FunctionWrapper(new NotFunction()).addTo(this.functions);
        new FunctionWrapper(new AppEventsModule()).addTo(this.functions);
        new FunctionWrapper(new Function77()).addTo(this.functions);
        new FunctionWrapper(new SumFunction()).addTo(this.functions);
        new FunctionWrapper(new Function78()).addTo(this.functions);
        new FunctionWrapper(new Function79()).addTo(this.functions);
        new FunctionWrapper(new Function80()).addTo(this.functions);
        new FunctionWrapper(new Function81()).addTo(this.functions);
        new FunctionWrapper(new Function82()).addTo(this.functions);
        new FunctionWrapper(new Function83()).addTo(this.functions);
        new FunctionWrapper(new ScreenVisibilityDelegate()).addTo(this.functions);
    }
}
