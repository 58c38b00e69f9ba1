/*
 * Reads an Android system property by reflecting on SystemProperties.get(key, def), and falls back
 * to def when the lookup or the call fails.
 */
package com.ixsalia.util

object SystemPropertyReader{
    @Throws(IllegalArgumentException::class)
    operator fun get(key: String, def: String): String {
        val value: String
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val get = clazz.getMethod("get", String::class.java, String::class.java)
            value = get.invoke(clazz, key, def) as String
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (e: Exception) {
            return def
        }

        return value
    }
}
