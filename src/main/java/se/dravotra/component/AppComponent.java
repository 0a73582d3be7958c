/*
 * Declares the app-wide injection surface: a builder that gathers the application, the context,
 * four String values and several modules; fifteen inject overloads, one per activity or fragment
 * type; and two tracker accessors. Because the class is abstract and implements four interfaces, a
 * concrete subclass must provide every inject method as well as whatever those interfaces declare.
 */
package se.dravotra.component;

import android.app.Application;
import android.content.Context;

import se.dravotra.analytics.trackers.CrashlyticsTracker;
import se.dravotra.analytics.trackers.FirebaseTracker;
import se.dravotra.baseapplication.di.Injector;
import se.dravotra.gui.base.AnimationBase;
import se.dravotra.gui.base.TooltipListener;
import se.dravotra.logger.luna.di.LunaComponent;
import se.dravotra.logger.luna.di.LoggerModule;
import se.dravotra.oddset.MainActivity;
import se.dravotra.oddset.betslip.OddsetExpandedBetslipFragment;
import se.dravotra.oddset.minaspel.MinaSpelActiveOddsetWagersFragment;
import se.dravotra.oddset.minaspel.MinaSpelFinishedOddsetWagersFragment;
import se.dravotra.oddset.minaspel.MinaSpelMainFragment;
import se.dravotra.oddset.minaspel.OddsetMinaSpelWagerDetailsFragment;
import se.dravotra.oddset.oddset.EventsFragment;
import se.dravotra.oddset.oddset.OddsetDetailsFragment;
import se.dravotra.oddset.oddset.OddsetFilterFragment;
import se.dravotra.oddset.oddset.OddsetFragment;
import se.dravotra.oddset.oddset.OddsetLeagueFragment;
import se.dravotra.oddset.oddset.OddsetMainFragment;
import se.dravotra.oddset.oddset.OddsetSearchFragment;
import se.dravotra.oddset.oddset.WatchFragment;
import se.dravotra.oddset.oddset.azlist.OddsetAZListFragment;
import se.dravotra.sport.injection.FragmentInjector;
import se.dravotra.update.di.ApiModule;

/**
 * Application-wide component: injection targets and tracker accessors.
 */
public abstract class AppComponent implements Injector, TooltipListener, LunaComponent, FragmentInjector {


    /**
     * Each setter returns a Builder, so calls can chain, with build() called last.
     */
    public interface Builder {

        Builder setApplication(Application app);

        Builder setContext(Context context);

        /**
         * Four setters take a plain String: app id, base URL, API key and environment. Passing a
         * value to the wrong one of them still compiles.
         */
        Builder setAppId(String appId);

        Builder setAnalyticsConfig(ApiModule apiModule);

        Builder setBaseModule(AppModule appModule);

        Builder setNetworkModule(NetworkModule networkModule);

        Builder setAnimationBase(AnimationBase animationBase);

        Builder setLoggerModule(LoggerModule loggerModule);

        Builder setBaseUrl(String baseUrl);

        Builder setApiKey(String apiKey);

        Builder setEnvironment(String environment);

        AppComponent build();

    }

    /**
     * Java picks the inject overload from the argument's compile-time type. Pass the concrete
     * screen type, because a reference typed as a supertype would not select these overloads.
     */
    public abstract void inject(MainActivity mainActivity);

    public abstract void inject(OddsetExpandedBetslipFragment fragment);

    public abstract void inject(MinaSpelActiveOddsetWagersFragment fragment);

    public abstract void inject(MinaSpelFinishedOddsetWagersFragment fragment);

    public abstract void inject(MinaSpelMainFragment fragment);

    /**
     * The parameter names here and below say presenter or activity, but the declared fragment
     * types are what choose the overload.
     */
    public abstract void inject(OddsetMinaSpelWagerDetailsFragment presenter);

    public abstract void inject(EventsFragment presenter);

    public abstract void inject(OddsetDetailsFragment presenter);

    public abstract void inject(OddsetFilterFragment presenter);

    public abstract void inject(OddsetFragment presenter);

    public abstract void inject(OddsetLeagueFragment presenter);

    public abstract void inject(OddsetMainFragment presenter);

    public abstract void inject(OddsetSearchFragment presenter);

    public abstract void inject(WatchFragment presenter);

    public abstract void inject(OddsetAZListFragment activity);

    /**
     * getTracker returns the FirebaseTracker and getEventTracker returns the CrashlyticsTracker.
     * Choose by return type, not by accessor name.
     */
    public abstract FirebaseTracker getTracker();

    public abstract CrashlyticsTracker getEventTracker();

}
