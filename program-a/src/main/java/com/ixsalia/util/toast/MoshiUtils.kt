/*
 * Wraps a shared Moshi instance to read and write JSON by Class or reflective Type, building a
 * fresh adapter on every call. The moshi field has to be assigned before any method runs, because
 * each one dereferences it with !! and throws NullPointerException otherwise.
 */
package com.ixsalia.util.toast

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

object MoshiUtils {
    @JvmField
    var moshi: Moshi? = null

    @JvmStatic
    @Throws(IOException::class)
    fun <T> fromReader(reader: JsonReader?, c: Class<T>?): T? = moshi!!.adapter(c).fromJson(reader)

    @JvmStatic
    @Throws(IOException::class)
    fun <T> fromJson(s: String?, c: Class<T>?): T? = moshi!!.adapter(c).fromJson(s)

    @JvmStatic
    infix fun <T : Any> toJson(value: T): String = toJsonForClass(value, value.javaClass)

    fun <T> toJsonForClass(obj: T, c: Class<T>?): String = moshi!!.adapter(c).toJson(obj)


    @JvmStatic
    @Throws(IOException::class)
    fun <T> fromReader(reader: JsonReader?, type: Type?): T? {
        return moshi!!.adapter<T>(type).fromJson(reader)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun <T> fromJson(s: String?, type: Type?): T? {
        return moshi!!.adapter<T>(type).fromJson(s)
    }
}
