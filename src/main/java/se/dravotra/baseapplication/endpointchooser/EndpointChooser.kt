/*
 * Chooses which backend environment the app calls. Each EndPoint constant bundles an id, a title
 * and four base URLs. getChosenEndPoint reads a constant name stored under "CHOSEN_END_POINT" in
 * shared preferences and falls back to PROD. While sharedPreferences is null, the result is always
 * PROD.
 */
package se.dravotra.baseapplication.endpointchooser

import android.content.SharedPreferences

object EndpointChooser {
    private var sharedPreferences: SharedPreferences? = null
    private val endPoints = EndPoint.values().toList()

    private val defaultEndPoint = EndPoint.PROD
    fun getChosenEndPoint(): EndPoint {
        // Examples: a stored "TEST3" gives TEST3. A stored "7" (TEST3's id) is not a constant
        // name, so parse returns null and PROD is used. A missing key or null preferences gives ""
        // and then also PROD.
        return EndPoint.parse(sharedPreferences?.getString("CHOSEN_END_POINT", "") ?: "") ?: defaultEndPoint
    }

    /**
     * Each constant holds an id, a display title equal to its name, and web, API, CDN and LUNA
     * base URLs.
     */
    @Suppress("EnumEntryName")
    enum class EndPoint(val id: String, val title: String, val WEB_BASE_URL: String, val SWAGGER_BASE_URL: String,
                        val CDN_BASE_URL: String, val LUNA_BASE_URL: String) {
        LEGACY_PROD("0", "LEGACY_PROD", "https://www.lottery.example", "https://api.www.lottery.example", "https://cdn2.lotterycdn.example", "https://luna.www.lottery.example"),
        LEGACY_TEST0("1", "LEGACY_TEST0", "https://www.test.lottery.example", "https://api.www.test.lottery.example", "https://cdn2.test.lottery.example", "https://luna.www.test.lottery.example"),
        LEGACY_TEST1("2", "LEGACY_TEST1", "https://www.test1.lottery.example", "https://api.www.test1.lottery.example", "https://cdn2.test1.lottery.example", "https://luna.www.test1.lottery.example"),
        LEGACY_TEST2("3", "LEGACY_TEST2", "https://www.test2.lottery.example", "https://api.www.test2.lottery.example", "https://cdn2.test2.lottery.example", "https://luna.www.test2.lottery.example"),
        LEGACY_TEST3("4", "LEGACY_TEST3", "https://www.test3.lottery.example", "https://api.test3.lottery.example", "https://cdn2.test3.lottery.example", "https://luna.www.test3.lottery.example"),
        /**
         * The newer entries (PROD, TEST0, TEST3) reuse the API host as the LUNA base URL. The
         * LEGACY entries use a separate luna host.
         */
        PROD("5", "PROD", "https://spela.lottery.example", "https://api.spela.lottery.example", "https://cdn2.lotterycdn.example", "https://api.spela.lottery.example"),
        TEST0("6", "TEST0", "https://spela.test.lottery.example", "https://api.spela.test.lottery.example", "https://cdn2.test.lottery.example", "https://api.spela.test.lottery.example"),
        TEST3("7", "TEST3", "https://spela.test3.lottery.example", "https://api.spela.test3.lottery.example", "https://cdn2.test3.lottery.example", "https://api.spela.test3.lottery.example"),
        /**
         * Same hosts as TEST3 but with plain http URLs. ITP1_HTTP relates to ITP1 in the same way.
         */
        TEST3_HTTP("8", "TEST3_HTTP", "http://spela.test3.lottery.example", "http://api.spela.test3.lottery.example", "http://cdn2.test3.lottery.example", "http://api.spela.test3.lottery.example"),
        /**
         * Only the web and API hosts are ITP1-specific. The CDN and LUNA URLs are the same as
         * LEGACY_PROD's.
         */
        ITP1("9", "ITP1", "https://spela.itp1.lottery.example", "https://api.spela.itp1.lottery.example", "https://cdn2.lotterycdn.example", "https://luna.www.lottery.example"),
        ITP1_HTTP("10", "ITP1_HTTP", "http://spela.itp1.lottery.example", "http://api.spela.itp1.lottery.example", "http://cdn2.lotterycdn.example", "http://luna.www.lottery.example");

        companion object {
            /**
             * Matches the exact, case-sensitive constant name, not the id. valueOf throws for
             * unknown or empty input, and that exception becomes null.
             */
            fun parse(myEnumString: String): EndPoint? {
                return try {
                    valueOf(myEnumString)
                } catch (e: Exception) {
                    // For error cases
                    null
                }
            }
        }
    }
}
