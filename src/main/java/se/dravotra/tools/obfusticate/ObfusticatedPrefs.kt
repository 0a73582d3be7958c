package se.dravotra.tools.obfusticate

import android.content.Context
import android.content.SharedPreferences

class ObfusticatedPrefs(context: Context, private var obfuscator: Obfuscator?) {

    private val prefs: SharedPreferences

    init {
        // Changing this file name leaves previously stored values unreadable.
        val prefsName = "Sv_Spel_Obfusticator"
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    fun setObfuscator(obfusticator: Obfuscator) {
        this.obfuscator = obfusticator
    }

    fun putSecureString(key: String, value: String) {
		prefs.edit().putString(key, obfuscator?.obfuscate(value, key)).commit()
	}

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }

    fun getString(key: String, defValue: String): String {
        // A missing key yields defValue.
        return prefs.getString(key, null) ?: defValue
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun clear(): Boolean {
        return prefs.edit().clear().commit()
    }

    fun getSecureString(key: String, defValue: String): String {

        val value = prefs.getString(key, null)
        val decodedValue: String?
        try {
             decodedValue = value?.let{ obfuscator?.deobfuscate(it, key) }

         } catch (e: ObfusticationException) {
        // A failed restore also falls back to defValue.
        return defValue
         }
        return decodedValue ?: defValue
    }

    companion object {
        val idKey = "Sv_Spel_ID"
        val saltKey = "Sv_Spel_Salt"
        val optinKey = "Sv_Spel_Optin"
        val charset = Charsets.UTF_8
        // The secret the obfuscator is keyed with is stored under the salt key.
        val keyName = saltKey
        // Used while no secret is stored. Fixed ASCII bytes, so it is the same on every run and
        // unchanged by the trip through a String in charset.
        val defaultValue: ByteArray = "se.dravotra.obfusticate.default".toByteArray(charset)

        fun generateSalt(): ByteArray {
            val bytes = ByteArray(16)
            random.nextBytes(bytes)
            // The random bytes are passed through a String in the charset before being returned
            return String(bytes, charset).toByteArray(charset)
        }
    }
}
