/*
 * Turns JSON text into maps, lists of maps or typed lists, using org.json for the map helpers,
 * Gson for parseList and Moshi through MoshiUtils for parseMapList. The list-of-map helpers parse
 * an array, re-parse each element as an object and pass its text to toMap or toStringMap, so one
 * non-object element makes the whole call return null. Failures are swallowed and reported as an
 * empty map or null, except in parseList, where Gson exceptions reach the caller.
 */
package com.ixsalia.util.toast

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.squareup.moshi.Types
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    /**
     * json字符串转化为key-value的HashMap，开头的BOM会被去掉
     * @param s json字符串
     * @return HashMap<String, Object>，解析失败时返回空的HashMap
     */
    @JvmStatic
    fun toMap(s: String?): HashMap<String, Any> {
        return try {
            // Only the first character is checked, so a single leading U+FEFF is dropped; a null
            // string is passed on and its failure falls into the catch blocks.
            val json = if (s != null && s.startsWith("\uFEFF")) s.substring(1) else s
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            val map = HashMap<String, Any>()
            while (keys.hasNext()) {
                val key = keys.next()
                // Values are stored as org.json returns them, so nested objects and arrays stay
                // JSONObject or JSONArray instances and numbers stay numeric.
                val value = jsonObject[key]
                map[key] = value
            }
            map
        } catch (e: JSONException) {
            HashMap()
        } catch (e: Exception) {
            HashMap()
        }

    }

    /**
     * json字符串转化为key-value的HashMap，字段值都转化为字符串
     * @param s json字符串
     * @return HashMap<String, String>，解析失败时返回null
     */
    @JvmStatic
    fun toStringMap(s: String?): HashMap<String, String>? {
        return try {
            val json = if (s != null && s.startsWith("\uFEFF")) s.substring(1) else s
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            val map = HashMap<String, String>()
            while (keys.hasNext()) {
                val key = keys.next()
                // optString stores every value as text; for example {"a":1,"b":{"c":2}} gives
                // a="1" and b as the nested object's JSON text.
                val value = jsonObject.optString(key)
                map[key] = value
            }
            map
        } catch (e: Exception) {
            // Unlike toMap, a parse failure returns null rather than an empty map.
            null
        }

    }

    /**
     * 用Gson把json数组的每个元素转化为clazz对象
     */
    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>?): java.util.ArrayList<T> {
        val gson = Gson()
        // Elements are first read as generic JsonObject trees and then converted one by one, so
        // clazz is applied to each element rather than to the list type.
        val type = JsonObjectListTypeToken().type
        val list = gson.fromJson<java.util.ArrayList<JsonObject>>(json, type)
        val list2 = java.util.ArrayList<T>()
        // A null input makes Gson return null, which is replaced by an empty list so the result is
        // never null.
        for (obj in list ?: java.util.ArrayList<JsonObject>()) {
            list2.add(gson.fromJson<T>(obj, clazz))
        }
        return list2
    }

    /**
     * json字符串转化为ArrayList<HashMap<String, Object>>
     * @param sValue 未确认内容的数据源
     * @return ArrayList<HashMap<String, Object>>，解析失败时返回null
     */
    @JvmStatic
    fun toObjectMapList(sValue: Any): java.util.ArrayList<HashMap<String, Any>>? {
        var list: java.util.ArrayList<HashMap<String, Any>>? = null
        var jsonObj: JSONObject? = null
        var jsonArray: JSONArray? = null
        var map: HashMap<String, Any>
        try {
            list = java.util.ArrayList()
            // sValue is stringified first, so a JSONArray or any object whose toString is JSON
            // array text is accepted.
            jsonArray = JSONArray(sValue.toString())

            map = HashMap()
            for (i in 0 until jsonArray.length()) {
                // Each element is turned back into text and re-parsed; an element that is not an
                // object, as in [1], throws JSONException and the method returns null instead of a
                // partial list.
                jsonObj = JSONObject(jsonArray.get(i).toString())
                list.add(JsonUtils.toMap(jsonObj.toString()))
            }
            return list
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * json字符串转化为ArrayList<Map<String, String>>
     * @param sValue 未确认内容的数据源
     * @return ArrayList<Map<String, String>>，解析失败时返回null
     */
    @JvmStatic
    fun toMapList(sValue: Any): java.util.ArrayList<Map<String, String>?>? {
        var list: java.util.ArrayList<Map<String, String>?>? = null
        var jsonObj: JSONObject? = null
        var jsonArray: JSONArray? = null
        var map: HashMap<String, Any>
        try {
            list = java.util.ArrayList()
            jsonArray = JSONArray(sValue.toString())

            map = HashMap()
            for (i in 0 until jsonArray.length()) {
                jsonObj = JSONObject(jsonArray.get(i).toString())
                // Elements become string-valued maps, e.g. [{"n":5}] gives a list holding one map
                // with n="5".
                list.add(JsonUtils.toStringMap(jsonObj.toString()))
            }
            return list
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 用Moshi把json数组转化为ArrayList<Map<String, String>>，失败时返回null
     */
    @JvmStatic
    fun parseMapList(sValue: Any): ArrayList<Map<String, String>?>? {
        return try {
            // The parameterized type tells Moshi to build a list of string-to-string maps; an
            // unset MoshiUtils.moshi or malformed input ends in the catch and yields null.
            val type = Types.newParameterizedType(ArrayList::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
            val result = MoshiUtils.fromJson<ArrayList<Map<String, String>?>>(sValue.toString(), type)
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * json字符串转化为ArrayList<HashMap<String, String>>
     * @param sValue 未确认内容的数据源
     * @return ArrayList<HashMap<String, String>>，解析失败时返回null
     */
    @JvmStatic
    fun toStringMapList(sValue: Any): java.util.ArrayList<HashMap<String, String>?>? {
        var list: java.util.ArrayList<HashMap<String, String>?>? = null
        var jsonArray: JSONArray? = null
        var jsonObj: JSONObject? = null
        var map: HashMap<String, String>?
        try {
            list = ArrayList()
            jsonArray = JSONArray(sValue.toString())
            map = HashMap<String, String>()
            for (i in 0 until jsonArray.length()) {
                jsonObj = JSONObject(jsonArray.get(i).toString())
                list.add(JsonUtils.toStringMap(jsonObj.toString()))
            }
            return list
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
        }

        return null
    }


}
