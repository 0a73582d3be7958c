package se.dravotra.baseapplication.di;

import androidx.lifecycle.t;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelProviderFactory<T extends t> implements Factory<ViewModelFactory<T>>
{
    private Provider<T> providerField;

    @Override
    public ViewModelFactory<T> get() {
        return createProvider();
    }

    public ViewModelFactory<T> createProvider() {
        return new ViewModelFactory<>(DoubleCheck.lazy(providerField));
    }

    /**
     * Takes an existing Lazy without reading it, so T is not created by this call.
     */
    public static <T extends t> ViewModelFactory<T> create(Lazy<T> lazy) {
        return new ViewModelFactory<>(lazy);
    }
}
