/*
 * Builds the app-wide Dagger component when the process starts and hands it out through several
 * provider interfaces. onCreate starts Crashlytics, then resolves the backend address and builds
 * the component from it and the modules. It then starts both trackers and the Luna logger service.
 * Every accessor reads the same lateinit component, so none may run before onCreate assigns it.
 */
package se.dravotra.oddset

import android.annotation.SuppressLint
import android.app.Application
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import se.dravotra.baseapplication.di.Injector
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.component.AppComponent
import se.dravotra.component.AppModule
import se.dravotra.component.ComponentProvider
import se.dravotra.component.DaggerAppComponent
import se.dravotra.component.NetworkModule
import se.dravotra.gui.base.AnimationBase
import se.dravotra.gui.base.AnimationProvider
import se.dravotra.gui.base.TooltipListener
import se.dravotra.logger.luna.di.LoggerComponent
import se.dravotra.logger.luna.di.LoggerModule
import se.dravotra.logger.luna.di.LunaComponent
import se.dravotra.sport.injection.FragmentInjector
import se.dravotra.sport.injection.FragmentInjectorProvider
import se.dravotra.update.di.ApiModule
import standin.backend.StandInBackend

@SuppressLint("Registered")
open class BaseApplication : Application(), InjectorProvider, ComponentProvider, AnimationProvider,
        LoggerComponent, FragmentInjectorProvider {

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppComponent

    override fun getComponent(): AppComponent = appComponent

    /**
     * Casts the single component, so all callers share one object graph.
     */
    override fun getLunaComponent(): LunaComponent = appComponent as LunaComponent

    override fun getInjector(): Injector = appComponent as Injector

    override fun getFragmentInjector(): FragmentInjector = appComponent as FragmentInjector

    override val tooltipInjector: TooltipListener get() = appComponent as TooltipListener

    override fun onCreate() {
        super.onCreate()

        // Runs before the component is built, so Crashlytics is already set up while the graph is
        // constructed.
        initCrashlytics()

        // The backend's address is a setting: the system property oddset.backend, else the
        // in-process stand-in backend (stubs/standin) on a free loopback port.
        val backend = System.getProperty("oddset.backend") ?: StandInBackend.start()

        // The same backend string feeds the environment, base URL and API key.
        appComponent = DaggerAppComponent.builder()
                .setApplication(this)
                .setContext(this)
                .setBaseModule(AppModule())
                .setNetworkModule(NetworkModule())
                .setLoggerModule(LoggerModule())
                .setAnalyticsConfig(ApiModule())
                .setAnimationBase(AnimationBase())
                .setEnvironment(backend)
                .setBaseUrl(backend)
                .setApiKey(backend)
                .setAppId("https://www.operator.example")
                .build()

        // Must follow the assignment above, since it reads the component through getComponent.
        initComponents()
    }

    private fun initComponents() {
        getComponent().apply {
            // Starts both trackers before the logger service is first touched.
            tracker.startTracking()
            eventTracker.startTracking()
            // Builds the Luna logger, which installs its crash handler and schedules the upload.
            service
        }
    }

    private fun initCrashlytics() {
        Fabric.with(this, Crashlytics())
    }

}
