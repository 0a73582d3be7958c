package se.dravotra.tools.obfusticate

import android.util.Base64
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts stored values with AES. The key is derived from the application id and the device id
 * with the salt, so a value stored by this app on this device cannot be restored elsewhere. The
 * preference key is encrypted together with the value, so a value moved to another key does not
 * restore either.
 *
 * An obfuscated value is Base64 of a random IV followed by AES/CBC/PKCS5Padding of
 * key, a NUL character and the value.
 */
class AesObfuscator(private val salt: ByteArray, applicationId: String, deviceId: String?) : Obfuscator {

    private val secretKey: SecretKey = SecretKeyFactory.getInstance(KEY_DERIVATION)
        .generateSecret(PBEKeySpec((applicationId + deviceId).toCharArray(), salt, ITERATIONS, KEY_BITS))
        .let { SecretKeySpec(it.encoded, "AES") }

    /**
     * The salt the key was derived with. It has to be stored, or the key cannot be derived again.
     */
    fun getBytes(): ByteArray = salt

    override fun obfuscate(value: String, key: String): String {
        val iv = ByteArray(IV_SIZE)
        random.nextBytes(iv)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        val encrypted = cipher.doFinal((header(key) + value).toByteArray(ObfusticatedPrefs.charset))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    @Throws(ObfusticationException::class)
    override fun deobfuscate(value: String, key: String): String {
        val data = try {
            Base64.decode(value, Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            throw ObfusticationException("Invalid Base64 data: " + e.message)
        }
        if (data.size < IV_SIZE) {
            throw ObfusticationException("Data too short")
        }
        val decrypted = try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(data, 0, IV_SIZE))
            String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), ObfusticatedPrefs.charset)
        } catch (e: GeneralSecurityException) {
            // Bad padding or block size: other data, another salt or another device.
            throw ObfusticationException("Decryption failed: " + e.message)
        }
        // A wrong key that still happens to give valid padding ends up here too.
        val header = header(key)
        if (!decrypted.startsWith(header)) {
            throw ObfusticationException("Value was not stored under key: $key")
        }
        return decrypted.substring(header.length)
    }

    companion object {
        private const val KEY_DERIVATION = "PBKDF2WithHmacSHA1"
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val ITERATIONS = 1000
        private const val KEY_BITS = 256
        private const val IV_SIZE = 16

        private fun header(key: String): String = key + '\u0000'
    }
}
