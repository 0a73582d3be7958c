/*
 * Supplies FirebaseAnalytics through AppModule.provideAnalytics, which calls
 * FirebaseAnalytics.getInstance with the provided context. Repeated get() calls therefore go to
 * that library call, not to any cache here. Unlike the other factories in this package, this one
 * has no static create method, so callers use the constructor.
 */
package se.dravotra.component;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private AppModule module;

  private Provider<Context> contextProvider;

  public FirebaseAnalyticsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provide();
  }

  public FirebaseAnalytics provide() {
    return provideFirebaseAnalytics(module, contextProvider.get());
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
