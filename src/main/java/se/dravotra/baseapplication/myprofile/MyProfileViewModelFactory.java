/*
 * Builds MyProfileViewModel instances from seventeen injected providers, one per constructor
 * argument. The static create method and the constructor only store the providers, and nothing is
 * resolved until get or createViewModel runs. Each such call asks every provider for a value in a
 * fixed left-to-right order and passes those values to a new MyProfileViewModel, so every call
 * returns a separate view model. Whether two view models share their dependencies depends only on
 * what each provider returns.
 */
package se.dravotra.baseapplication.myprofile;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.baseapplication.appconfig.NamedItem;
import se.dravotra.baseapplication.appconfig.SharedConfigSource;
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.depositmoney.card.CardDepositViewModel;
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil;
import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState;
import se.dravotra.baseapplication.depositmoney.swish.SwishResultListener;
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.baseapplication.spelpaus.SpelpausManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.modelutils.DepositLimitsUtil;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.logging.Logger;

/**
 * Implements the raw dagger Factory type, so get is declared to return Object; code that wants the
 * typed result can call createViewModel directly.
 */
public final class MyProfileViewModelFactory implements Factory {

    /**
     * Field names do not always match their types, e.g. analyticsProvider supplies an
     * ExternalUrlLauncher; go by the type.
     */
    private final Provider<SharedConfigSource> appConfigProvider;
    private final Provider<ExternalUrlLauncher> analyticsProvider;
    private final Provider<SwishTransactionManager> swishTransactionManagerProvider;
    private final Provider<CardDepositViewModel> depositMoneyServiceProvider;
    private final Provider<SwishPaymentState> swishServiceProvider;
    private final Provider<SwishResultListener> swishDepositControllerProvider;
    private final Provider<PlayerApi> swaggerApiClientProvider;
    private final Provider<LoginState> loginStateProvider;
    private final Provider<LoginUserSettingsManager> loginManagerProvider;
    private final Provider<DepositLimitsUtil> depositLimitsUtilProvider;
    private final Provider<DepositMoneyUtil> depositMoneyControllerProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    /**
     * The wildcard type lets the provider supply a betslip of any parameterisation, and the
     * factory passes it on without needing its type arguments.
     */
    private final Provider<Betslip<?, ?>> betslipManagerProvider;
    private final Provider<SpelpausManager> spelpausManagerProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<Logger> loggerProvider;
    /**
     * Supplies a NamedItem, separate from the SharedConfigSource given by appConfigProvider; the
     * two are passed at opposite ends of the constructor call.
     */
    private final Provider<NamedItem> appConfigSettingsProvider;

    /**
     * Only stores the providers and checks none of them; a null provider goes unnoticed here and
     * fails with a NullPointerException only when createViewModel calls its get method.
     */
    public MyProfileViewModelFactory(final Provider<SharedConfigSource> appConfigProvider, final Provider<ExternalUrlLauncher> analyticsProvider,
                                     final Provider<SwishTransactionManager> swishTransactionManagerProvider, final Provider<CardDepositViewModel> depositMoneyServiceProvider,
                                     final Provider<SwishPaymentState> swishServiceProvider, final Provider<SwishResultListener> swishDepositControllerProvider,
                                     final Provider<PlayerApi> swaggerApiClientProvider, final Provider<LoginState> loginStateProvider, final Provider<LoginUserSettingsManager> loginManagerProvider,
                                     final Provider<DepositLimitsUtil> depositLimitsUtilProvider, final Provider<DepositMoneyUtil> depositMoneyControllerProvider, final Provider<DeviceInfo> deviceInfoProvider,
                                     final Provider<Betslip<?, ?>> betslipManagerProvider, final Provider<SpelpausManager> spelpausManagerProvider,
                                     final Provider<Resources> resourcesProvider, final Provider<Logger> loggerProvider, final Provider<NamedItem> appConfigSettingsProvider) {
        // The fields are final, so the set of providers stays fixed for the factory's whole life.
        this.appConfigProvider = appConfigProvider;
        this.analyticsProvider = analyticsProvider;
        this.swishTransactionManagerProvider = swishTransactionManagerProvider;
        this.depositMoneyServiceProvider = depositMoneyServiceProvider;
        this.swishServiceProvider = swishServiceProvider;
        this.swishDepositControllerProvider = swishDepositControllerProvider;
        this.swaggerApiClientProvider = swaggerApiClientProvider;
        this.loginStateProvider = loginStateProvider;
        this.loginManagerProvider = loginManagerProvider;
        this.depositLimitsUtilProvider = depositLimitsUtilProvider;
        this.depositMoneyControllerProvider = depositMoneyControllerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.betslipManagerProvider = betslipManagerProvider;
        this.spelpausManagerProvider = spelpausManagerProvider;
        this.resourcesProvider = resourcesProvider;
        this.loggerProvider = loggerProvider;
        this.appConfigSettingsProvider = appConfigSettingsProvider;
    }

    /**
     * Java evaluates the arguments left to right, so the providers are queried in exactly the
     * order listed, each once per call. That order must match the MyProfileViewModel constructor's
     * parameter order. If one provider throws, the exception propagates, no view model is built,
     * and values already obtained from earlier providers are dropped.
     */
    public MyProfileViewModel createViewModel() {
        return new MyProfileViewModel(appConfigProvider.get(), analyticsProvider.get(), swishTransactionManagerProvider.get(),
                                    depositMoneyServiceProvider.get(), swishServiceProvider.get(), swishDepositControllerProvider.get(),
                                    swaggerApiClientProvider.get(), loginStateProvider.get(), loginManagerProvider.get(),
                                    depositLimitsUtilProvider.get(), depositMoneyControllerProvider.get(), deviceInfoProvider.get(), 
                                    betslipManagerProvider.get(), spelpausManagerProvider.get(),
                                    resourcesProvider.get(), loggerProvider.get(), appConfigSettingsProvider.get());
    }

    /**
     * Static counterpart of the constructor, with identical parameters in identical order. Adding
     * a dependency means a new field, a parameter here and in the constructor, and a matching
     * position in createViewModel; missing one of these leaves the new provider unset or unused.
     */
    public static MyProfileViewModelFactory create(final Provider<SharedConfigSource> appConfigProvider, final Provider<ExternalUrlLauncher> analyticsProvider,
                                                   final Provider<SwishTransactionManager> swishTransactionManagerProvider, final Provider<CardDepositViewModel> depositMoneyServiceProvider,
                                                   final Provider<SwishPaymentState> swishServiceProvider, final Provider<SwishResultListener> swishDepositControllerProvider,
                                                   final Provider<PlayerApi> swaggerApiClientProvider, final Provider<LoginState> loginStateProvider, final Provider<LoginUserSettingsManager> loginManagerProvider,
                                                   final Provider<DepositLimitsUtil> depositLimitsUtilProvider, final Provider<DepositMoneyUtil> depositMoneyControllerProvider, final Provider<DeviceInfo> deviceInfoProvider,
                                                   final Provider<Betslip<?, ?>> betslipManagerProvider, final Provider<SpelpausManager> spelpausManagerProvider,
                                                   final Provider<Resources> resourcesProvider, final Provider<Logger> loggerProvider,
                                                   final Provider<NamedItem> appConfigSettingsProvider) {
        // Returns a new factory on every call; two factories built from the same providers behave
        // alike but are distinct objects.
        return new MyProfileViewModelFactory(appConfigProvider, analyticsProvider, swishTransactionManagerProvider, depositMoneyServiceProvider, swishServiceProvider,
                                                swishDepositControllerProvider, swaggerApiClientProvider, loginStateProvider, loginManagerProvider, depositLimitsUtilProvider, depositMoneyControllerProvider,
                                                deviceInfoProvider, betslipManagerProvider, spelpausManagerProvider, resourcesProvider, loggerProvider, appConfigSettingsProvider);
    }

    /**
     * Entry point used through the Factory interface; it delegates to createViewModel, so every
     * call yields a new view model rather than a cached one.
     */
    @Override
    public Object get() {
        return createViewModel();
    }
}
