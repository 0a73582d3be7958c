package se.dravotra.tools.obfusticate

interface Obfuscator {

    /**
     * Generates a obfusticated version of the value parameter, using the key.
     */
    fun obfuscate(value: String, key: String): String

    /**
     * Given a obfusticated version of a value, generated from the obfuscate()
     * method, and the correct key used to generate the obfusticated
     * value, restores the original value.
     *
     * @throws ObfusticationException if restoring fails
     */
    @Throws(Exception::class)
    fun deobfuscate(value: String, key: String): String
}
