/*
 * Drives one spring animation per supplied value and keeps their targets in step with changing
 * input. Callers call animate repeatedly with an Animatee, a key and the current values. A new key
 * or a different value count rebuilds the springs. Any count change, or any value that moved away
 * from its target, retargets and starts every animation. Each animation update calls the
 * Animatee's invalidate, so the Animatee can redraw by reading getValueAt or springs while the
 * springs settle.
 */
package se.dravotra.gui.animation

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class SpringAnimator {
    // Previous key value, or negative value to indicate uninitialized.
    private var lastKey = -1

    /**
     * Holds the current animated values, one per AnimValue from the last rebuild. Each rebuild
     * replaces it with a new list, so a reference taken earlier keeps pointing at the old holders.
     */
    var springs: MutableList<FloatValueHolder> = ArrayList()
        private set
    private var animations: MutableList<SpringAnimation> = ArrayList()

    /** A class that offers a value to be animated. */
    interface AnimValue {
        fun animValue(): Float
    }

    /** A class that will be animated. */
    interface Animatee {
        fun invalidate()
    }

    val springCount: Int
        get() = springs.size

    /**
     * Sums the current spring values and clamps the result to at least 1 in absolute value. For
     * example, values 0.2 and 0.3 give 1, while 30 and -70 give 40.
     */
    val totalMagnitude: Float
        get() {
            var totalMagnitude = 0.0
            for (spring in springs) {
                totalMagnitude += spring.getValue().toDouble()
            }
            return Math.max(1f, Math.abs(totalMagnitude.toFloat()))
        }

    /**
     * Returns 0 instead of throwing when i is outside the springs list.
     */
    fun getValueAt(i: Int): Float {
        val spring = springs.getOrNull(i)
        return spring?.getValue() ?: 0f
    }

    fun animate(animatee: Animatee, newKey: Int, vararg values: AnimValue) {
        val firstRun = lastKey != newKey
        lastKey = newKey
        // This is computed before any rebuild. When the count differs, the || below skips
        // needsRestart, so that method only runs when animations is at least as long as values and
        // its index access stays in range.
        val countChanged = springs.size != values.size

        if (firstRun || countChanged) {
            springs = ArrayList()
            animations = ArrayList()
            var magnitude = 0.0
            for (animValue in values) {
                magnitude += animValue.animValue().toDouble()
            }
            // As in the totalMagnitude property, the sum is clamped to at least 1 in absolute value.
            val totalMagnitude = Math.max(1f, Math.abs(magnitude.toFloat()))

            for (data in values) {
                val value = data.animValue()
                // Each new spring starts at the current value, and createAnimation gives the force
                // that same rest position. A rebuild with unchanged values therefore leaves
                // needsRestart false.
                val spring = FloatValueHolder(value)
                springs.add(spring)
                animations.add(createAnimation(animatee, spring, totalMagnitude))
            }
        }

        // if shape changed or animation changed, reset
        if (countChanged || needsRestart(values)) {
            updateSprings(values)
        }
    }

    private fun updateSprings(newData: Array<out AnimValue>) {
        var i = 0
        for (animValue in newData) {
            val value = animValue.animValue()
            val animation = animations[i]
            val spring = animation.getSpring()
            spring.setFinalPosition(value)
            animation.start()
            i++
        }
    }

    /**
     * Returns true as soon as any value differs from its animation's current final position. It
     * relies on animations being at least as long as newData.
     */
    private fun needsRestart(newData: Array<out AnimValue>): Boolean {
        for (i in newData.indices) {
            val value = newData[i].animValue()
            val spring = animations[i].getSpring()
            if (value != spring.getFinalPosition()) {
                return true
            }
        }
        return false
    }

    private fun createAnimation(animatee: Animatee, spring: FloatValueHolder, totalMagnitude: Float): SpringAnimation {
        val animation = SpringAnimation(spring)
        val force = SpringForce(spring.getValue()).apply{
            setDampingRatio(0.2f)
            setStiffness(200f)
        }
        animation.setSpring(force)
        // Divides the visible-change threshold by the summed magnitude: a total of 1 gives 0.1,
        // and a total of 100 gives 0.001.
        animation.setMinimumVisibleChange(0.1f / totalMagnitude)
        animation.addUpdateListener(InvalidateListener(animatee))
        return animation
    }

    /* Invalidates the animatee on every animation update */
    private class InvalidateListener(private val animatee: Animatee) : DynamicAnimation.OnAnimationUpdateListener {
        override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
            animatee.invalidate()
        }
    }
}
