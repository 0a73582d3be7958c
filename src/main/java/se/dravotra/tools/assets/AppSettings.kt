package se.dravotra.tools.assets

import se.dravotra.tools.logging.Logger

class AppSettings(private val logger: Logger) {

    private val values: HashMap<Int, Any> = HashMap()

    fun <T : Any> put(id: Int, value: T) {
        values[id] = value
    }

    // Removes the value stored under id and returns it only if it is an instance of clazz
    fun <T : Any> take(id: Int, clazz: Class<T>): T? {
        // The value is removed even when the type check fails, so a mismatched value is lost.
        return (values.remove(id)?.takeIf { clazz.isInstance(it) } as? T).also {
            if (it == null) {
                logger.wtf("valueForJava found null value or failed to cast")
            }
        }
    }
}
