/*
 * Builds one set of collaborators for tests from an Android Context: a logger that records its
 * calls, a preference store over a private SharedPreferences file, and an analytics helper linked
 * to an Analytics instance. The recording method creates java.lang.reflect.Proxy objects for any
 * interface. Each call on them, except Object methods, appends the method name to the shared calls
 * list, and count reads that list back. loginState assembles a LoginState from new formatters, a
 * KYC object and a login counter that reuse the same prefs, logger and analytics helper. It relies
 * on the constructor having filled those fields.
 */
package se.dravotra.baseapplication;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.dravotra.analytics.Analytics;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.baseapplication.spelpaus.SpelpausUtil;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.gui.text.StyledText;
import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.network.SsoTokenProvider;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCounter;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

/** Real collaborators for the baseapplication tests; interfaces nobody implements here get a recording stand-in. */
public final class BaseFixture {

    /** Names of the interface methods called on stand-ins made by {@link #recording}. */
    public final List<String> calls = new ArrayList<>();

    public final Context context;
    public final Logger logger;
    public final PreferenceStore prefs;
    public final AnalyticsEventHelper analyticsEventHelper;

    public BaseFixture(Context context) {
        this.context = context;
        // The calls list is set by its field initializer before the constructor body runs, so this
        // proxy records from the very first logged message.
        this.logger = recording(Logger.class, null);
        // Every fixture built on the same context in one test opens the same "base_fixture"
        // preferences, so values written through one are visible to another.
        this.prefs = new PreferenceStore(logger, new Gson(), context.getSharedPreferences("base_fixture", Context.MODE_PRIVATE));
        // The one-slot array breaks a construction cycle. The helper needs a supplier of
        // Analytics, and Analytics needs the helper. The lambda reads the slot only when it is
        // called, so it yields null if called before the slot is assigned.
        Analytics[] analytics = new Analytics[1];
        this.analyticsEventHelper = new AnalyticsEventHelper(() -> analytics[0], prefs);
        analytics[0] = new Analytics(logger, analyticsEventHelper);
    }

    /** Stand-in for an interface: records each call's method name and returns what answer gives (null when answer is null). */
    @SuppressWarnings("unchecked")
    public <T> T recording(Class<T> type, java.util.function.Function<String, Object> answer) {
        // Proxy.newProxyInstance accepts only interfaces, so type must be an interface type or
        // this call throws IllegalArgumentException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here and never recorded. equals is identity, hashCode is
            // the identity hash, and anything else, such as toString, gives the interface's simple
            // name, for example "Logger".
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return type.getSimpleName();
                }
            }
            // The name is added before the answer runs, so a call whose answer throws still
            // appears in calls.
            calls.add(method.getName());
            // The answer sees only the method name, not the arguments, so overloads of one name
            // share an answer.
            Object value = answer == null ? null : answer.apply(method.getName());
            // A null returned for a primitive result would fail when the proxy unboxes it. A
            // boolean method therefore gets false, and an int method with a null answer gets 0.
            if (value == null && method.getReturnType() == boolean.class) return false;
            if (value == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) return 0;
            return value;
        });
    }

    /**
     * Each call builds a new object graph, so two calls give distinct LoginState objects that
     * share this fixture's prefs, logger and analytics helper.
     */
    public LoginState loginState() {
        ExternalUrlLauncher launcher = new ExternalUrlLauncher(context, "test", "https://web.invalid",
                recording(SsoTokenProvider.class, null), analyticsEventHelper, logger);
        SpelpausUtil spelpausUtil = new SpelpausUtil(context.getResources(),
                new DateFormatter(new Clock(), context.getResources()), launcher, () -> new StyledText.Builder(context));
        // The NassauApi proxy answers every call with null, so KYC gets null wherever it expects a
        // reply from that API.
        KYC kyc = new KYC(recording(NassauApi.class, null), new KycQuestionnaireLogic(), logger);
        // Amounts are formatted for the sv-SE locale. The login counter stores its count in the
        // same prefs as everything else.
        return new LoginState(new AmountFormatter(new Locale("sv", "SE")), kyc, spelpausUtil,
                new LoginCounter(new Counter(prefs, logger)));
    }

    /**
     * Matching is exact and case-sensitive. For example, if calls holds ["a", "b", "a"],
     * count("a") returns 2.
     */
    public long count(String methodName) {
        return calls.stream().filter(methodName::equals).count();
    }
}
