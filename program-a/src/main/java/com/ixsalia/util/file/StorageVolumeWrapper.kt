/*
 * Wraps an android.os.storage.StorageVolume held as Any and reaches its getters through
 * reflection. The constructor resolves the class once. Each getter looks its method up by name on
 * every call and casts the result, letting reflection exceptions reach the caller.
 */
package com.ixsalia.util.file

import java.io.File
import java.lang.reflect.InvocationTargetException

class StorageVolumeWrapper {

    private val volume: Any
    private val clazz: Class<*>

    @Throws(ClassNotFoundException::class)
    constructor(storageVolume: Any) {
        this.volume = storageVolume
        clazz = Class.forName("android.os.storage.StorageVolume")
    }

    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun getPathFile(): File =
        clazz.getMethod("getPathFile").invoke(volume) as File

    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun getPath(): String =
        clazz.getMethod("getPath").invoke(volume) as String

    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun isRemovable(): Boolean =
        clazz.getMethod("isRemovable").invoke(volume) as Boolean

    /**
     * Any failure, including a Throwable that is not an Exception, falls back to Object.toString,
     * so this method does not throw.
     */
    override fun toString(): String {
        try {
            return clazz.getMethod("toString").invoke(volume) as String
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }
        return super.toString()
    }
}
