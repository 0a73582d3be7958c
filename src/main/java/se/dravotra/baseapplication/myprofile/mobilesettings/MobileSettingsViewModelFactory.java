/*
 * Dagger factory that builds a new MyProfileSettingsViewModel on every get() by pulling a
 * LoginManager and a MyProfileSettingsLoadResultBuilder from their providers at that moment. The
 * static create() and the constructor only store the two providers. The instance create() does the
 * construction, and get() delegates to it.
 */
package se.dravotra.baseapplication.myprofile.mobilesettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.login.LoginManager;

public final class MobileSettingsViewModelFactory implements Factory<MyProfileSettingsViewModel> {
    private final Provider<LoginManager> loginManagerProvider;

    private final Provider<MyProfileSettingsLoadResultBuilder> loadResultBuilderProvider;

    public MobileSettingsViewModelFactory(
            Provider<LoginManager> loginManagerProvider,
            Provider<MyProfileSettingsLoadResultBuilder> loadResultBuilderProvider
    ) {
        this.loginManagerProvider = loginManagerProvider;
        this.loadResultBuilderProvider = loadResultBuilderProvider;
    }

    @Override
    public MyProfileSettingsViewModel get() {
        return create();
    }

    public static MobileSettingsViewModelFactory create(
            Provider<LoginManager> loginManagerProvider,
            Provider<MyProfileSettingsLoadResultBuilder> loadResultBuilderProvider) {
        return new MobileSettingsViewModelFactory(loginManagerProvider, loadResultBuilderProvider);
    }

    /**
     * Each provider is asked once per call, login manager first. Whether successive view models
     * share these dependencies depends only on how each provider is scoped.
     */
    public MyProfileSettingsViewModel create() {
        return new MyProfileSettingsViewModel(
                loginManagerProvider.get(),
                loadResultBuilderProvider.get()
        );
    }
}
