/*
 * Loads Settings from a PreferenceStore under a fixed section and key at construction, falling
 * back to a fresh instance when nothing is returned; saveSettings writes that object back.
 */
package se.dravotra.oddset.settings;

import com.google.gson.reflect.TypeToken;

import se.dravotra.tools.preferences.PreferenceStore;

public class SettingsStore {

    private final PreferenceStore store;

    public Settings settings = new Settings();

    public SettingsStore(PreferenceStore store) {
        this.store = store;

        loadSettings();
    }

    private void loadSettings() {
        settings = store.getObject("Oddset", "OddsetSettings", TypeToken.get(Settings.class), settings);
        if (settings == null)
            settings = new Settings();
        // Runs after the null check, so a stored object that lacks some filter still gets one.
        settings.applyDefaults();
    }

    public void saveSettings() {
        store.putObject("Oddset", "OddsetSettings", settings);
    }
}
