package se.dravotra.baseapplication;

import android.app.Application;

import se.dravotra.baseapplication.di.Injector;
import se.dravotra.baseapplication.di.InjectorProvider;

/** Application for tests of base screens and views, which ask the application for their Injector. */
public class TestApp extends Application implements InjectorProvider {
    private Injector injector;

    @Override
    public Injector getInjector() {
        if (injector == null) {
            injector = TestInjection.injector(new BaseFixture(this));
        }
        return injector;
    }
}
