/*
 * Gathers device facts as plain values: model, OS version, app version, screen size and
 * resolution, orientation, a hashed device id, and whether the app runs on an emulator or under
 * test. Emulator detection, the animation setting and the phone-or-tablet screen size are computed
 * once, when the object is built. By contrast, versionName, androidIdHash, screenResolution and
 * orientation query the Context again on every read. The companion's hex encoder is used only for
 * the id hash. The class and canInstallUnknownApps are open, so a subclass can replace that check.
 */
package se.dravotra.tools

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.WindowManager

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * The two size arguments are used only to choose screenSize and are not kept.
 */
open class DeviceInfo(
    private val context: Context,
    phoneScreenSize: Int,
    tabletScreenSize: Int
) {

    companion object {
        private val hexDigits = "0123456789ABCDEF".toCharArray()

        /**
         * Turns each byte into two upper-case hex characters, high nibble first. For example, byte
         * -1 becomes int -1, and masking with 0xF0 then shifting right by 4 gives 15, so the pair
         * is "FF". The masks stop sign-extended bits from reaching the array index.
         */
        private fun ByteArray.toHex(): String {
            val result = CharArray(size * 2)

            forEachIndexed { index, byte ->
                val octet = byte.toInt()
                val firstIndex = (octet and 0xF0).ushr(4)
                val secondIndex = octet and 0x0F
                result[index * 2] = hexDigits[firstIndex]
                result[index * 2 + 1] = hexDigits[secondIndex]
            }
            return result.concatToString()
        }
    }

    /**
     * This checks once whether the Espresso class is on the classpath and caches the answer. A
     * missing class means the app is not running under an Espresso test.
     */
    private val runningTestLazy: Lazy<Boolean> = lazy {
        try {
            Class.forName("androidx.test.espresso.Espresso")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    private val isRunningTest: Boolean
        get() = runningTestLazy.value

    private val robolectric
        get() = "robolectric" == Build.FINGERPRINT

    // True on emulators, in Firebase Test Lab and under Espresso or Robolectric
    private val emulator = isFirebaseTestLab() || isGoogleEmulatorProduct() || isRunningTest || robolectric

    /**
     * Read once at construction, so later changes to the setting are not seen. If the setting is
     * missing, the 0f default counts as disabled.
     */
    private val animationsEnabled: Boolean = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f) != 0f

    /**
     * This is chosen during construction, so isTablet runs as soon as the object is built.
     */
    val screenSize: Int = if (isTablet()) tabletScreenSize else phoneScreenSize

    fun isTablet(): Boolean {
        val resources = context.resources
        // The mask keeps only the size bits, so LARGE and XLARGE layouts both count as tablet.
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * A missing setting gives null, which never equals "true", so the result is false.
     */
    private fun isFirebaseTestLab() = "true" == Settings.System.getString(context.contentResolver, "firebase.test.lab")

    private fun isGoogleEmulatorProduct(): Boolean {
        // Matches Build.PRODUCT against a fixed set of emulator product names. Any other value,
        // including one from a different emulator image, gives false.
        var found = "google_sdk" == Build.PRODUCT || "sdk_x86" == Build.PRODUCT
        found = found || "sdk_gphone_x86" == Build.PRODUCT || "sdk" == Build.PRODUCT
        found = found || "vbox86p" == Build.PRODUCT
        return found
    }

    fun isEmulator(): Boolean = emulator

    fun isAnimationsEnabled(): Boolean = animationsEnabled

    val packageName: String
        get() = context.packageName

    val model = Build.MODEL

    val osVersion: String = Build.VERSION.RELEASE

    val platform = "Android"

    val versionName: String
        get() = try {
            // Any failure while looking up the package info gives "unknown".
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            "unknown"
        }

    // Upper-case hex MD5 of the device's ANDROID_ID setting followed by the package name
    val androidIdHash
        get() = (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) + packageName).let { id ->
            try {
                // If ANDROID_ID is null, Kotlin's nullable string plus gives the text "null" in
                // front of the package name, so hashing still runs.
                val digest = MessageDigest.getInstance("MD5")
                // Kotlin's toByteArray encodes as UTF-8 by default.
                val bytes = id.toByteArray()
                val md5 = digest.digest(bytes)
                // An MD5 digest is 16 bytes, so the result is 32 hex characters.
                md5.toHex()
            } catch (e: NoSuchAlgorithmException) {
                "hash: " + id.hashCode()
            }
        }

    /**
     * Formats the default display's size as width x height in pixels, for example "1080x1920", and
     * reads it again on each access.
     */
    val screenResolution
        get() = context.getSystemService(Context.WINDOW_SERVICE).let {
            it as WindowManager
            val point = Point()
            it.defaultDisplay.getSize(point)
            point
        }.let { point -> "${point.x}x${point.y}" }

    val orientation: String
        get() {
            val resources = context.resources
            // Maps the configuration orientation to one letter, and any other value becomes "-".
            return when (val orientation = resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> "l"
                Configuration.ORIENTATION_PORTRAIT -> "p"
                Configuration.ORIENTATION_UNDEFINED -> "u"
                else -> "-"
            }
        }

    @Suppress("DEPRECATION")
    open fun canInstallUnknownApps() = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
        }
    } catch (e: Settings.SettingNotFoundException) {
        false
    }
}
