package se.dravotra.baseapplication.di;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.depositmoney.swish.SwishAppChecker;
import se.dravotra.baseapplication.depositmoney.swish.SwishIntentLauncher;
import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState;
import se.dravotra.baseapplication.depositmoney.swish.SwishResultListener;
import se.dravotra.baseapplication.login.AuthenticateReplyHandler;
import se.dravotra.baseapplication.login.BankIDAppLauncher;
import se.dravotra.baseapplication.login.BankIDDetector;
import se.dravotra.baseapplication.login.PackageBankIDDetector;
import se.dravotra.baseapplication.state.SessionExpiryChecker;
import se.dravotra.debounce.SessionListener;
import se.dravotra.gui.text.StyledText;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.obfusticate.AesObfuscator;
import se.dravotra.tools.obfusticate.ObfusticatedPrefs;

public class AppModule {
    public SwishPaymentState provideSwishClient(PackageManager packageManager) {
        return new SwishAppChecker(packageManager);
    }

    public SwishResultListener provideSwishPresenter(SwishPaymentState swishPaymentState, ExternalUrlLauncher externalUrlLauncher, Logger logger) {
        return new SwishIntentLauncher(swishPaymentState, externalUrlLauncher, logger);
    }

    public AuthenticateReplyHandler provideLoginPresenter(BankIDDetector loginHelper, ExternalUrlLauncher externalUrlLauncher, Logger logger) {
        return new BankIDAppLauncher(loginHelper, externalUrlLauncher, logger);
    }

    public BankIDDetector provideLoginHelper(PackageManager packageManager) {
        return new PackageBankIDDetector(packageManager);
    }

    /**
     * Static because it needs no module state; PackageManagerFactory calls it on the class without
     * an AppModule instance.
     */
    static PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }

    public SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    AlarmManager provideAlarmManager(Context context) {
        // getSystemService returns Object, hence the cast; a null result is rejected later by the
        // factory's null check.
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    StyledText.Builder provideGuiComponent(Context context) {
        return new StyledText.Builder(context);
    }

    ObfusticatedPrefs provideObfuscator(Context context) {
        return new ObfusticatedPrefs(context, null);
    }

    // Builds a device-bound obfuscator keyed with the secret kept in the obfuscated preferences
    AesObfuscator provideObfuscationConfig(Context context, ObfusticatedPrefs obfuscatedPrefs) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // When no secret is stored under the key name, the fallback is the default byte array
        // decoded with the companion's charset, and that same charset turns the string back into
        // key bytes below, so stored and fallback secrets go through one encoding.
        String secret = obfuscatedPrefs.getString(ObfusticatedPrefs.Companion.getKeyName(),
                                                  new String(ObfusticatedPrefs.Companion.getDefaultValue(),
                                                  ObfusticatedPrefs.Companion.getCharset()));
        return new AesObfuscator(secret.getBytes(ObfusticatedPrefs.Companion.getCharset()),
                                 "se.dravotra.baseapplication", deviceId);
    }

    SessionListener provideState(SessionExpiryChecker state) {
        // Returns the same SessionExpiryChecker instance, exposing it to injection sites that ask
        // for a SessionListener; no wrapper is created.
        return state;
    }
}
