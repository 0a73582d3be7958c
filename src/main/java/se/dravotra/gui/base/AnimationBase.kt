/*
 * An empty open class with no members to inherit.
 */
package se.dravotra.gui.base

open class AnimationBase {
}
