/*
 * Builds the object graph by hand in dependency order, each field from those built before it:
 * logger and formatters, the PreferenceStore, the analytics helper, the URL launcher, KYC,
 * SpelpausUtil and finally LoginState. Analytics itself is made lazily by the helper's supplier,
 * and every event it emits is added to trackedEvents. The static api() makes a dynamic proxy of a
 * service interface that answers by method name from a map; KYC here and DrawRepositoryTest stub
 * their backend APIs with it.
 */
package se.dravotra.baseapplication;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import se.dravotra.analytics.Analytics;
import se.dravotra.analytics.Event;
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
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.network.SsoTokenProvider;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCounter;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

/** Real collaborators for the baseapplication part 2 tests, built by hand instead of through DI. */
public final class Base2Fixture {
    public final Context context;
    public final Logger logger = new CrashlyticsLogger((message, verbose) -> { });
    /**
     * A fixed Swedish locale keeps amount formatting independent of the machine's default locale.
     */
    public final AmountFormatter amountFormatter = new AmountFormatter(new Locale("sv", "SE"));
    public final PreferenceStore prefs;
    public final DateFormatter dateFormatter;
    public final List<Event> trackedEvents = new ArrayList<>();
    public final AnalyticsEventHelper analyticsEventHelper;
    public final ExternalUrlLauncher externalUrlLauncher;
    public final KYC kyc;
    public final SpelpausUtil spelpausUtil;
    public final LoginState loginState;

    public Base2Fixture(Context context) {
        this.context = context;
        prefs = new PreferenceStore(logger, new Gson(), context.getSharedPreferences("base2-test", Context.MODE_PRIVATE));
        dateFormatter = new DateFormatter(new Clock(), context.getResources());
        // One-element arrays let the supplier lambda reach the helper and the Analytics, which are
        // created after it.
        Analytics[] analytics = new Analytics[1];
        AnalyticsEventHelper[] helper = new AnalyticsEventHelper[1];
        helper[0] = new AnalyticsEventHelper(() -> {
            // The first call creates Analytics with helper[0] and subscribes trackedEvents; later
            // calls return that same instance. A call made during the helper's own constructor
            // would pass a null helper, since helper[0] is assigned only afterwards.
            if (analytics[0] == null) {
                analytics[0] = new Analytics(logger, helper[0]);
                analytics[0].getEventEmitter().subscribe(trackedEvents::add);
            }
            return analytics[0];
        }, prefs);
        analyticsEventHelper = helper[0];
        // Returns every URI and URL unchanged, so links opened in tests carry no token.
        SsoTokenProvider noToken = new SsoTokenProvider() {
            @Override public Uri appendToken(Uri uri) { return uri; }
            @Override public String appendToken(String url) { return url; }
        };
        externalUrlLauncher = new ExternalUrlLauncher(context, "oddset", "https://www.example.se", noToken, analyticsEventHelper, logger);
        // The answer map is empty, so any NassauApi call made through this KYC fails with
        // UnsupportedOperationException.
        kyc = new KYC(api(NassauApi.class, Map.of()), new KycQuestionnaireLogic(), logger);
        spelpausUtil = new SpelpausUtil(context.getResources(), dateFormatter, externalUrlLauncher, () -> new StyledText.Builder(context));
        loginState = new LoginState(amountFormatter, kyc, spelpausUtil, new LoginCounter(new Counter(prefs, logger)));
    }

    /** An API whose named methods answer with the given functions; any other call fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T api(Class<T> type, Map<String, Function<Object[], Object>> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Of Object's methods, only equals, hashCode and toString reach a proxy: equals
                // compares identity, hashCode is 0 and toString is the simple interface name.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            // Answers are found by name alone, so overloads share one answer; for a method without
            // parameters, args is null.
            Function<Object[], Object> answer = answers.get(method.getName());
            if (answer == null) {
                // The message names the missed call as Type.method.
                throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName());
            }
            return answer.apply(args);
        });
    }
}
