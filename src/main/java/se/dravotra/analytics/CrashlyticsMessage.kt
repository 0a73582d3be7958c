/*
 * Event target with no other members that carries one message string.
 */
package se.dravotra.analytics

class CrashlyticsMessage(val msg: String) : EventTarget
