/*
 * Holds the current Oddset app configuration. The starting value comes from a copy stored in
 * preferences, else the bundled asset, else a default object. At construction it fetches the
 * configuration from the content API. Success and failure both go through storeConfiguration,
 * which updates the field, persists the value to preferences and emits it on a BehaviorSubject, so
 * observers get the latest config. On failure the config already held is emitted again.
 */
package se.dravotra.baseapplication.appconfig

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import se.dravotra.nassaumodels.OddsetAppConfiguration
import se.dravotra.nassaumodels.OddsetConfig
import se.dravotra.nassaumodels.SharedAppConfig
import se.dravotra.swagger.BasicFilterApi
import se.dravotra.tools.AssetsHelper
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore

class OddsetConfigRepository @SuppressLint("CheckResult") constructor(
    private val gson: Gson,
    private val settingsManager: PreferenceStore,
    contentApi: BasicFilterApi,
    private val assetsHelper: AssetsHelper,
    private val logger: Logger
) : SharedConfigSource {

    /**
     * Property initializers and init blocks run in declaration order, so both the configuration
     * and the emitter exist before the fetch in init can call back.
     */
    private var configuration = loadInitialConfig()
    private val configurationEmitter = BehaviorSubject.create<OddsetAppConfiguration>()

    val oddsetConfig: OddsetConfig
        get() = configuration.config

    /**
     * Maps the OddsetConfig stream to SharedAppConfig through an identity map, which widens only
     * the element type.
     */
    override val sharedConfig: Observable<SharedAppConfig>
        get() = observeOddsetConfig().map { it }

    init {
        // The subscription is not kept, so it cannot be cancelled. The request runs on the io
        // scheduler, and results are handled on the main thread, where the configuration field is
        // written.
        contentApi.getAppConfiguration(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.storeConfiguration(it) }, { this.notifyConfigError(it) })
    }

    fun observeOddsetConfig(): Observable<OddsetConfig> {
        // The BehaviorSubject replays its latest value to new subscribers, but it emits nothing
        // until the fetch has either succeeded or failed.
        return configurationEmitter.share().map { it.config }
    }

    private fun loadInitialConfig(): OddsetAppConfiguration {
        var configuration: OddsetAppConfiguration? = settingsManager.getObject(
                "oddset_appconfig_context",
                "oddset_appconfig_key",
                TypeToken.get(OddsetAppConfiguration::class.java), null
        )
        if (configuration == null) {
            configuration = gson.fromJson(assetsHelper.readAsset("cms_oddset_config.json"),
                    OddsetAppConfiguration::class.java)
        }
        // If neither preferences nor the asset yielded a configuration, an empty default object is
        // used and the failure is logged.
        if (configuration == null) {
            configuration = OddsetAppConfiguration()
            logger.error("Failed to acquire an Oddset Configuration even from assets")
        }
        return configuration
    }

    private fun notifyConfigError(e: Throwable) {
        // Storing the current configuration again makes sure subscribers still receive a value
        // after a failed fetch; it also rewrites that value to preferences.
        logger.verbose("Failed to load oddset app configuration", e)
        //Make sure we still have a valid config:
        storeConfiguration(configuration)
    }

    private fun storeConfiguration(configuration: OddsetAppConfiguration) {
        this.configuration = configuration
        settingsManager.putObject("oddset_appconfig_context", "oddset_appconfig_key", configuration)
        configurationEmitter.onNext(configuration)
    }

    companion object
}
