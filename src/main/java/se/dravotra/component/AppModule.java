/*
 * Supplies app-wide bindings from a context or a config repository. Some methods build an object
 * (device info, analytics instance, name supplier); others return their argument unchanged under a
 * narrower interface type. The module keeps no state of its own, and the factories in this package
 * call its methods and wrap each result in a null check.
 */
package se.dravotra.component;

import android.content.Context;
import android.content.res.Resources;

import com.google.firebase.analytics.FirebaseAnalytics;

import se.dravotra.baseapplication.appconfig.NamedItem;
import se.dravotra.baseapplication.appconfig.OddsetConfigRepository;
import se.dravotra.baseapplication.appconfig.SharedConfigSource;
import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsLoadResultBuilder;
import se.dravotra.nassaumodels.DiamondLeagues;
import se.dravotra.nassaumodels.OddsetConfig;
import se.dravotra.oddset.OddsetConstants;
import se.dravotra.oddset.factory.ProfileSettingsItems;
import se.dravotra.oddset.oddset.azlist.AZListPresenterImpl;
import se.dravotra.oddset.oddset.azlist.OddsetAZListContract;
import se.dravotra.tools.DeviceInfo;

public class AppModule {

    Resources provideResources(Context c) {
        return c.getResources();
    }

    public DeviceInfo provideDeviceInfo(Context context) {
        return new DeviceInfo(context, OddsetConstants.VALUE_SEVEN, OddsetConstants.VALUE_EIGHT);
    }

    OddsetConfig provideOddsetConfig(OddsetConfigRepository repository) {
        return repository.getOddsetConfig();
    }

    NamedItem provideAppConfigNameProvider() {
        // The lambda implements NamedItem and reads the fixed display name each time it is called,
        // not once when it is created.
        return () -> getAppName();
    }

    FirebaseAnalytics provideAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    private static String getAppName() {
        return "Oddset";
    }

    /**
     * This is a lower-case key, separate from getAppName's display string. AppNameFactory supplies
     * this key, not the display name, for String injection.
     */
    String getAppKey() {
        return "oddset";
    }

    /**
     * Nothing is built here. Any repository passed in is returned as the SharedConfigSource, so a
     * null argument leads to the factory's null check failing.
     */
    public SharedConfigSource provideAppConfig(OddsetConfigRepository repository) {
        return repository;
    }

    MyProfileSettingsLoadResultBuilder provideMobileSettings(ProfileSettingsItems settingsItems) {
        return settingsItems;
    }

    DiamondLeagues provideDiamondLeagues(OddsetConfig config) {
        return config;
    }

    OddsetAZListContract.AZListPresenter provideAZList(AZListPresenterImpl presenter) {
        return presenter;
    }
}
