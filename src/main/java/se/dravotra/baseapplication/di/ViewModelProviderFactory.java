/*
 * Wraps a ViewModel provider into ViewModelFactory objects; the instance path memoizes the
 * provider with DoubleCheck, while the static create adapts a Lazy instead.
 */
package se.dravotra.baseapplication.di;

import androidx.lifecycle.ViewModel;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelProviderFactory<T extends ViewModel> implements Factory<ViewModelFactory<T>>
{
    private Provider<T> providerField;

    public ViewModelProviderFactory(Provider<T> providerField) {
        this.providerField = providerField;
    }

    @Override
    public ViewModelFactory<T> get() {
        return createProvider();
    }

    public ViewModelFactory<T> createProvider() {
        // A new DoubleCheck wrapper is made per call, so caching of T holds within one returned
        // ViewModelFactory but not across gets.
        return new ViewModelFactory<>(DoubleCheck.provider(providerField));
    }

    public static <T extends ViewModel> ViewModelFactory<T> create(Lazy<T> lazy) {
        return new ViewModelFactory<>(lazy::get);
    }
}
