/*
 * Assembles a LoginState from an amount formatter, a KYC object, a SpelpausUtil and a login
 * counter for a Dagger-style graph. get() delegates to newLoginState(), and create() is a static
 * equivalent of the constructor.
 */
package se.dravotra.baseapplication.state;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.spelpaus.SpelpausUtil;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCounter;
import se.dravotra.tools.formatters.AmountFormatter;

public final class LoginStateFactory implements Factory {

    private final Provider<AmountFormatter> amountFormatterProvider;
    private final Provider<KYC> kycProvider;
    private final Provider<SpelpausUtil> spelpausProvider;
    private final Provider<LoginCounter> loginCounterProvider;

    @Override
    public Object get() {
        return newLoginState();
    }

    public LoginStateFactory(Provider<AmountFormatter> amountFormatterProvider, Provider<KYC> kycProvider, Provider<SpelpausUtil> spelpausProvider, Provider<LoginCounter> loginCounterProvider) {
        this.amountFormatterProvider = amountFormatterProvider;
        this.kycProvider = kycProvider;
        this.spelpausProvider = spelpausProvider;
        this.loginCounterProvider = loginCounterProvider;
    }

    /**
     * A new LoginState is built on every call, while other factories in this package take a
     * Provider<LoginState>; whether they all see the same state depends on how that provider is
     * bound, not on this method.
     */
    public LoginState newLoginState() {
        return new LoginState(amountFormatterProvider.get(), kycProvider.get(), spelpausProvider.get(), loginCounterProvider.get());
    }

    public static LoginStateFactory create(Provider<AmountFormatter> amountFormatterProvider, Provider<KYC> kycProvider, Provider<SpelpausUtil> spelpausProvider, Provider<LoginCounter> loginCounterProvider) {
        return new LoginStateFactory(amountFormatterProvider, kycProvider, spelpausProvider, loginCounterProvider);
    }
}
