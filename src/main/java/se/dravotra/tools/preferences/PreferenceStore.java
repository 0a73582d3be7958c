/*
 * Typed layer over SharedPreferences. Every value is stored under context:key, or under the bare
 * key when context is null, so settings from different contexts do not collide. Primitives and
 * strings map straight onto SharedPreferences, enums are stored by ordinal, and objects become
 * JSON strings through Gson. Writes use apply, which updates memory at once and persists in the
 * background, and load and save pick the matching getter or putter from a Preference's declared
 * class.
 */
package se.dravotra.tools.preferences;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import se.dravotra.tools.logging.Logger;

import java.io.Serializable;

public class PreferenceStore {

    private final Logger logger;
    private final Gson gson;
    private final SharedPreferences prefs;

    public PreferenceStore(Logger _logger, Gson _gson, SharedPreferences _prefs) {
        logger = _logger;
        gson = _gson;
        prefs = _prefs;
    }

    /**
     * Returns the value of the specified preference, or the default
     * if the value is not present.
     */
    public String getString(String context, String key, String defVal) {
        return prefs.getString(qualifiedKey(context, key), defVal);
    }

    /**
     * Puts a value for the specified preference.
     */
    public void putString(String context, String key, String v) {
        // SharedPreferences treats a null value here as removing the key.
        prefs.edit().putString(qualifiedKey(context, key), v).apply();
    }

    /**
     * Returns the value of the specified preference, or the default
     * if the value is not present.
     */
    public int getInt(String context, String key, Integer defVal) {
        // A null default becomes 0, so a missing key and a stored 0 read the same.
        return prefs.getInt(qualifiedKey(context, key), defVal == null ? 0 : defVal);
    }

    /**
     * Puts a value for the specified preference.
     */
    public void putInt(String context, String key, Integer v) {
        // Null is written as 0 instead of removing the key.
        prefs.edit().putInt(qualifiedKey(context, key), v == null ? 0 : v).apply();
    }

    public boolean contains(String context, String key) {
        return prefs.contains(qualifiedKey(context, key));
    }

    /**
     * Returns the value of the specified preference, or the default
     * if the value is not present.
     */
    public boolean getBoolean(String context, String key, Boolean defVal) {
        // A null default reads as false.
        return prefs.getBoolean(qualifiedKey(context, key), defVal == null ? false : defVal);
    }

    /**
     * Puts a value for the specified preference.
     */
    public void putBoolean(String context, String key, Boolean v) {
        // Null is written as false, so a later read cannot tell it from an explicit false.
        prefs.edit().putBoolean(qualifiedKey(context, key), v == null ? false : v).apply();
    }

    public <T extends Enum> void putEnum(String context, String key, T v) {
        // Only the ordinal is stored, so reordering or inserting constants changes what stored
        // numbers mean; a null v throws NullPointerException.
        prefs.edit().putInt(qualifiedKey(context, key), v.ordinal()).apply();
    }

    public <T extends Enum> T getEnum(String context, String key, T defVal, Class<T> enumClass) {
        // -1 marks a missing key. An ordinal outside the current constants, e.g. a stored 5 when
        // the enum has three, makes the array access throw, and the default is returned.
        final int value = prefs.getInt(qualifiedKey(context, key), -1);
        if (value == -1) {
            return defVal;
        }
        try {
            return enumClass.getEnumConstants()[value];
        } catch (Exception e) {
            return defVal;
        }
    }

    @Deprecated
    public <T> T getLegacyObject(String context, String key, java.lang.Class<T> type, T defVal) {
        // Like getObject, but the target is a plain Class, which cannot carry generic parameters
        // such as a list's element type.
        final String json = prefs.getString(qualifiedKey(context, key), null);
        if (json == null) {
            return defVal;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // Unreadable JSON is logged at verbose level and treated as missing.
            logger.verbose("Failed to deserialize stored value for key: " + key + ", context: " + context, e);
            return defVal;
        }
    }

    public <T> T getObject(String context, String key, TypeToken<T> typeToken, T defVal) {
        final String json = prefs.getString(qualifiedKey(context, key), null);
        if (json == null) {
            return defVal;
        }
        try {
            // TypeToken carries the full generic type, so a list of custom objects comes back as
            // those objects and not as Gson's generic maps.
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            logger.verbose("Failed to deserialize stored value for key: " + key + ", context: " + context, e);
            return defVal;
        }
    }

    public void putObject(String context, String key, Object value) {
        // A null value removes the key, so a later get returns its default.
        if (value == null) {
            remove(context, key);
        } else {
            final String json = gson.toJson(value);
            prefs.edit().putString(qualifiedKey(context, key), json).apply();
        }
    }

    private String qualifiedKey(String context, String key) {

        // Context "user" with key "theme" gives "user:theme"; a null context leaves just "theme".
        return context != null ? context + ":" + key : key;
    }

    public void remove(String context, String key) {
        prefs.edit().remove(qualifiedKey(context, key)).apply();
    }

    public void load(Preference<?, ?> p) {
        if (p == null) {
            return;
        }
        // Only boolean.class, int.class, String.class and Serializable.class are handled, and any
        // other class leaves value untouched, so a Preference declared with Boolean.class or
        // Integer.class is ignored. The raw cast lets the typed result go into the wildcard
        // Preference. For Serializable, the runtime class of the current value is the Gson target,
        // with Serializable itself used when the value is null.
        if (boolean.class.equals(p.clazz)) {
            ((Preference) p).value = getBoolean(p.context, p.key, (Boolean) p.value);
        } else if (int.class.equals(p.clazz)) {
            ((Preference) p).value = getInt(p.context, p.key, (Integer) p.value);
        } else if (String.class.equals(p.clazz)) {
            ((Preference) p).value = getString(p.context, p.key, (String) p.value);
        } else if (Serializable.class.equals(p.clazz)) {
            ((Preference) p).value = getLegacyObject(p.context, p.key,
                    (Class) (p.value != null ? p.value.getClass() : p.clazz), p.value);
        }
    }

    /**
     * Dispatches the same way as load. A null Serializable value removes the key through
     * putObject, while null booleans and ints are written as false and 0.
     */
    public void save(Preference<?, ?> p) {
        if (p == null) {
            return;
        }
        if (boolean.class.equals(p.clazz)) {
            putBoolean(p.context, p.key, (Boolean) p.value);
        } else if (int.class.equals(p.clazz)) {
            putInt(p.context, p.key, (Integer) p.value);
        } else if (String.class.equals(p.clazz)) {
            putString(p.context, p.key, (String) p.value);
        } else if (Serializable.class.equals(p.clazz)) {
            putObject(p.context, p.key, p.value);
        }
    }
}
