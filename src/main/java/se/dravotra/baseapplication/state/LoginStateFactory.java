package se.dravotra.baseapplication.state;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.spelpaus.SpelpausUtil;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCounter;
import se.dravotra.tools.formatters.AmountFormatter;

/**
 * Each get() returns a new LoginState. Several other factories here depend on LoginState, so none
 * of these four providers may lead back to LoginState.
 */
public final class LoginStateFactory implements Factory {

    private final Provider<AmountFormatter> formattersProvider;
    private final Provider<KYC> kycProvider;
    private final Provider<SpelpausUtil> spelpausProvider;
    private final Provider<LoginCounter> tooltipProvider;

    @Override
    public Object get() {
        return newLoginState();
    }

    public LoginStateFactory(Provider<AmountFormatter> formattersProvider, Provider<KYC> kycProvider, Provider<SpelpausUtil> spelpausProvider, Provider<LoginCounter> tooltipProvider) {
        this.formattersProvider = formattersProvider;
        this.kycProvider = kycProvider;
        this.spelpausProvider = spelpausProvider;
        this.tooltipProvider = tooltipProvider;
    }

    public LoginState newLoginState() {
        return new LoginState(formattersProvider.get(), kycProvider.get(), spelpausProvider.get(), tooltipProvider.get());
    }

    public static LoginStateFactory create(Provider<AmountFormatter> formattersProvider, Provider<KYC> kycProvider, Provider<SpelpausUtil> spelpausProvider, Provider<LoginCounter> tooltipProvider) {
        return new LoginStateFactory(formattersProvider, kycProvider, spelpausProvider, tooltipProvider);
    }
}
