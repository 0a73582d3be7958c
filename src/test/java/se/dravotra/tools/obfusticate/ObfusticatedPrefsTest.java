/*
 * Round-trips a value through ObfusticatedPrefs' secure strings. remember sets up an instance as
 * the app module does, with a salt, an opt-in flag and PERSONNUMMER under the id key. A later
 * instance given an encoder for the same device id must read the value back. The raw stored text
 * must not contain the plain value. The value falls back to the default when copied to another key
 * or read with another device id.
 */
package se.dravotra.tools.obfusticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObfusticatedPrefsTest {
    private static final String PERSONNUMMER = "191212121212";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Builds the obfuscator the way the app module does: keyed with the stored secret, else the built-in one. */
    private static AesObfuscator obfuscatorFor(ObfusticatedPrefs prefs, String deviceId) {
        ObfusticatedPrefs.Companion companion = ObfusticatedPrefs.Companion;
        // Uses the secret stored under the key name when there is one, else the built-in default
        // bytes decoded in the class charset.
        String secret = prefs.getString(companion.getKeyName(), new String(companion.getDefaultValue(), companion.getCharset()));
        return new AesObfuscator(secret.getBytes(companion.getCharset()), "se.dravotra.baseapplication", deviceId);
    }

    /** Stores the personal number as the login screen does when "remember me" is checked. */
    private ObfusticatedPrefs remember(String deviceId) {
        // The instance has no encoder until one is set two lines down, and putSecureString runs
        // only after that.
        ObfusticatedPrefs prefs = new ObfusticatedPrefs(context, null);
        AesObfuscator obfuscator = obfuscatorFor(prefs, deviceId);
        prefs.setObfuscator(obfuscator);
        // The encoder's bytes are stored as text under the salt key.
        prefs.putString(ObfusticatedPrefs.Companion.getSaltKey(), new String(obfuscator.getBytes(), ObfusticatedPrefs.Companion.getCharset()));
        prefs.putBoolean(ObfusticatedPrefs.Companion.getOptinKey(), true);
        prefs.putSecureString(ObfusticatedPrefs.Companion.getIdKey(), PERSONNUMMER);
        return prefs;
    }

    @Test
    public void aRememberedSecureStringIsRestoredOnTheNextStart() {
        remember("device-1");
        // A fresh instance without an encoder reads the raw stored string, which must not reveal
        // the plain value.
        String stored = new ObfusticatedPrefs(context, null).getString(ObfusticatedPrefs.Companion.getIdKey(), "");
        assertFalse(stored.contains(PERSONNUMMER));

        ObfusticatedPrefs next = new ObfusticatedPrefs(context, null);
        next.setObfuscator(obfuscatorFor(next, "device-1"));
        assertEquals(PERSONNUMMER, next.getSecureString(ObfusticatedPrefs.Companion.getIdKey(), ""));
    }

    @Test
    public void aValueMovedToAnotherKeyOrReadOnAnotherDeviceFallsBackToTheDefault() {
        ObfusticatedPrefs prefs = remember("device-1");
        // Copies the raw encoded text to another key. Reading it there is expected to return the
        // default, so a value only decodes under the key it was written with.
        prefs.putString("other", prefs.getString(ObfusticatedPrefs.Companion.getIdKey(), ""));
        assertEquals("none", prefs.getSecureString("other", "none"));

        ObfusticatedPrefs elsewhere = new ObfusticatedPrefs(context, null);
        // Same stored secret but device-2, so decoding is expected to fail and give the default.
        elsewhere.setObfuscator(obfuscatorFor(elsewhere, "device-2"));
        assertEquals("none", elsewhere.getSecureString(ObfusticatedPrefs.Companion.getIdKey(), "none"));
    }
}
