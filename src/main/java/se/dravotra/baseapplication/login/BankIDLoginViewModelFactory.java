/*
 * Builds a BankIDLoginViewModel from three providers: a BankID detector, a BankID authenticator
 * and an external URL launcher. The constructor only stores the providers. Each get or
 * createViewModel call reads all three providers afresh and constructs a new view model.
 */
package se.dravotra.baseapplication.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;

public final class BankIDLoginViewModelFactory implements Factory {
  private final Provider<BankIDDetector> bankIdDetectorProvider;

  private final Provider<BankIDAuthenticator> bankIdAuthenticatorProvider;

  private final Provider<ExternalUrlLauncher> externalUrlLauncherProvider;

  public BankIDLoginViewModelFactory(Provider<BankIDDetector> bankIdDetectorProvider,
      Provider<BankIDAuthenticator> bankIdAuthenticatorProvider,
      Provider<ExternalUrlLauncher> externalUrlLauncherProvider) {
    this.bankIdDetectorProvider = bankIdDetectorProvider;
    this.bankIdAuthenticatorProvider = bankIdAuthenticatorProvider;
    this.externalUrlLauncherProvider = externalUrlLauncherProvider;
  }

  @Override
  public Object get() {
    // The raw Factory type makes this return Object, while createViewModel returns the concrete
    // view model type.
    return createViewModel();
  }

  public BankIDLoginViewModel createViewModel() {
    // The argument order, detector then authenticator then launcher, has to match the view model's
    // constructor.
    return new BankIDLoginViewModel(bankIdDetectorProvider.get(), bankIdAuthenticatorProvider.get(),
        externalUrlLauncherProvider.get());
  }

  public static BankIDLoginViewModelFactory create(Provider<BankIDDetector> bankIdDetectorProvider,
      Provider<BankIDAuthenticator> bankIdAuthenticatorProvider,
      Provider<ExternalUrlLauncher> externalUrlLauncherProvider) {
    return new BankIDLoginViewModelFactory(bankIdDetectorProvider, bankIdAuthenticatorProvider,
        externalUrlLauncherProvider);
  }
}
