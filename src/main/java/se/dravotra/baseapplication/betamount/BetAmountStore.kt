/*
 * Stores one integer bet amount per channel index in the preference store and notifies
 * java.util.Observable observers after each write or clear. Every entry sits in the
 * "BetAmountSettings" group under "BetAmount" plus the index, so channel 3 uses key "BetAmount3".
 */
package se.dravotra.baseapplication.betamount

import java.util.Observable
import se.dravotra.tools.preferences.PreferenceStore

class BetAmountStore(private val settingsManager: PreferenceStore) : Observable(){
    fun setBetAmount(channelIndex: Int, betAmount: Int){
        settingsManager.putInt("BetAmountSettings", "BetAmount" + channelIndex, betAmount)
        notifyChanged()
    }

    fun getBetAmount(channelIndex: Int, defaultValue: Int): Int {
        // Observers are not notified on a read.
        return settingsManager.getInt("BetAmountSettings", "BetAmount" + channelIndex, defaultValue)
    }

    fun clearBetAmounts(indexes: IntRange){
        indexes.forEach {
            settingsManager.remove("BetAmountSettings", "BetAmount" + it)
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        // Observable skips notifyObservers unless setChanged was called first.
        setChanged()
        notifyObservers()
    }

    companion object
}
