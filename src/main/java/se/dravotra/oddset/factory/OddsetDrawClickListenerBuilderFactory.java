/*
 * Dagger factory that builds a ProfileSettingsItems from a NightModeHelper and a TooltipManager.
 * get and provideInstance each create a new instance on every call, asking each provider for its
 * value at that moment. create is the static entry point that wraps the two providers.
 */
package se.dravotra.oddset.factory;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.baseapplication.nightmode.NightModeHelper;
import se.dravotra.tooltip.TooltipManager;

public final class OddsetDrawClickListenerBuilderFactory implements Factory<ProfileSettingsItems> {
    private final Provider<NightModeHelper> nightModeHelperProvider;
    private final Provider<TooltipManager> tooltipProvider;

    public OddsetDrawClickListenerBuilderFactory(Provider<NightModeHelper> nightModeHelperProvider, Provider<TooltipManager> tooltipProvider) {
        this.nightModeHelperProvider = nightModeHelperProvider;
        this.tooltipProvider = tooltipProvider;
    }

    @Override
    public ProfileSettingsItems get() {
        return provideInstance();
    }

    public ProfileSettingsItems provideInstance() {
        // Argument order matters: the night mode helper goes first and the tooltip manager second.
        return new ProfileSettingsItems(nightModeHelperProvider.get(), tooltipProvider.get());
    }

    public static OddsetDrawClickListenerBuilderFactory create(Provider<NightModeHelper> nightModeHelperProvider, Provider<TooltipManager> tooltipProvider) {
        return new OddsetDrawClickListenerBuilderFactory(nightModeHelperProvider, tooltipProvider);
    }
}
