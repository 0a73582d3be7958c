/*
 * Provides StyledText.Builder instances: get goes through getGuiComponent to the static proxy,
 * which calls AppModule.provideGuiComponent with a Context taken from the provider and refuses a
 * null result.
 */
package se.dravotra.baseapplication.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.gui.text.StyledText;

public final class GuiComponentFactory implements Factory<StyledText.Builder>
{
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public GuiComponentFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }


    @Override
    public StyledText.Builder get() {
        return getGuiComponent();
    }

    public StyledText.Builder getGuiComponent() {
        // provideGuiComponent constructs a new Builder each time, so callers never share one
        // through this factory.
        return proxyProvideGuiComponent(module, contextProvider.get());
    }

    public static GuiComponentFactory create(AppModule module, Provider<Context> contextProvider) {
        return new GuiComponentFactory(module, contextProvider);
    }

    public static StyledText.Builder proxyProvideGuiComponent(AppModule instance, Context context) {
        StyledText.Builder object = instance.provideGuiComponent(context);

        // checkNotNull throws NullPointerException with this message if the module returned null.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
