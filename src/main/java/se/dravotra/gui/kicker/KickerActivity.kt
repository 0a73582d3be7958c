/*
 * Shows the kicker_activity layout from Resources2 when created and adds no other behaviour.
 */
package se.dravotra.gui.kicker

import android.app.Activity
import android.os.Bundle
import se.dravotra.gui.Resources2

class KickerActivity: Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Resources2.Layout2.kicker_activity)
    }

    companion object
}
