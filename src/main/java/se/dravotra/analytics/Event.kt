/*
 * Named analytics event whose parameters keep insertion order; putParam overwrites a repeated name
 * and returns the same instance so calls chain, and getParams returns a copy.
 */
package se.dravotra.analytics

import java.util.LinkedHashMap

open class Event(val name: String) {
	private val paramMap: MutableMap<String, Any> = LinkedHashMap<String, Any>()

	fun getParams(): Map<String, Any> {
		return paramMap.toMap()
	}

	fun putParam(paramName: String, paramValue: Any): Event {
		paramMap.put(paramName, paramValue)

		return this
	}

	override fun toString(): String {
		var s = "[$name]"

		for (item in paramMap.entries) {
			s += "\n${item.key}: ${item.value}"
		}

		return s
	}
}
