/*
 * Supplies MyProfileSettingsLoadResultBuilder. It passes the ProfileSettingsItems from its
 * provider to AppModule.provideMobileSettings, which returns that same object typed as the builder
 * interface. Nothing is created here: the binding only narrows the type of whatever the provider
 * returns, and each get() fetches it again.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsLoadResultBuilder;
import se.dravotra.oddset.factory.ProfileSettingsItems;

public final class MobileSettingsFactory implements Factory<MyProfileSettingsLoadResultBuilder> {
  private final AppModule module;

  private final Provider<ProfileSettingsItems> itemsProvider;

  public MobileSettingsFactory(AppModule module,
      Provider<ProfileSettingsItems> itemsProvider) {
    this.module = module;
    this.itemsProvider = itemsProvider;
  }

  @Override
  public MyProfileSettingsLoadResultBuilder get() {
    return provide();
  }

  public MyProfileSettingsLoadResultBuilder provide() {
    return provideMobileSettings(module, itemsProvider.get());
  }

  public static MobileSettingsFactory create(AppModule module,
      Provider<ProfileSettingsItems> itemsProvider) {
    return new MobileSettingsFactory(module, itemsProvider);
  }

  public static MyProfileSettingsLoadResultBuilder provideMobileSettings(AppModule instance,
      ProfileSettingsItems settingsItems) {
    // If the provider returns null, the module passes it through unchanged and this check throws a
    // NullPointerException with the message.
    return Preconditions.checkNotNull(instance.provideMobileSettings(settingsItems), "Cannot return null from a non-@Nullable @Provides method");
  }
}
