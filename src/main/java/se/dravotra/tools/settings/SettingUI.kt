package se.dravotra.tools.settings

import se.dravotra.tools.preferences.Preference

/**
 * A setting shown in a settings list: its title, its type and its current value, loaded and saved
 * through PreferenceStore.
 */
typealias SettingUI<Type, Model> = Preference<Type, Model>
