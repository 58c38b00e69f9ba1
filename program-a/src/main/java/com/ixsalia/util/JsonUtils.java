/*
 * Turns JSON text into maps, lists of maps and typed lists using org.json, Gson and Moshi, and
 * reads a server reply with result, message and msg_no fields. The two single-object map helpers
 * strip a leading BOM first. The two org.json array helpers reserialize each element and pass it
 * to those single-object helpers. Most helpers catch parse errors and return null or an empty map
 * instead of throwing.
 */
package com.ixsalia.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * 去除可能的 UTF-8 BOM (\uFEFF) 前缀，避免 org.json 解析失败。
	 */
	public static String stripBom(String json) {
		if (json != null && json.startsWith("\uFEFF")) {
			return json.substring(1);
		}
		return json;
	}
	/**
	 * Values keep their org.json types, such as nested JSONObject, JSONArray or Number. Any
	 * exception during parsing returns an empty map, never null.
	 */
	public static HashMap<String, Object> jsonToMap(String json) {
		try {
			String safeJson = stripBom(json);
			JSONObject jsonObject = new JSONObject(safeJson);
			Iterator<String> it = jsonObject.keys();
			HashMap<String, Object> hashMap = new HashMap<>();
			while (it.hasNext()) {
				String key = it.next();
				hashMap.put(key, jsonObject.get(key));
			}
			return hashMap;
		} catch (JSONException e) {
			return new HashMap<>();
		} catch (Exception e) {
			return new HashMap<>();
		}
	}
	/**
	 * Each value goes through optString, so numbers and nested objects arrive as text. Unlike
	 * jsonToMap, a failure returns null rather than an empty map.
	 */
	public static HashMap<String, String> jsonToStringMap(String json) {

		try {
			String safeJson = stripBom(json);
			JSONObject jsonObject = new JSONObject(safeJson);
			Iterator<String> it = jsonObject.keys();
			HashMap<String, String> hashMap = new HashMap<>();
			while (it.hasNext()) {
				String key = it.next();
				hashMap.put(key, jsonObject.optString(key));
			}
			return hashMap;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Parses json.toString() as an array and converts each element with jsonToMap. For example,
	 * [{"a":1},{"b":2}] gives two maps. A non-object element, an unparsable array or a null json
	 * all return null.
	 */
	public static ArrayList<HashMap<String, Object>> jsonArrayToMapList(Object json) {
		try {

			ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();

			JSONArray jsonArray = new JSONArray(json.toString());

			for (int i = 0; i < jsonArray.length(); i++) {
				arrayList.add(jsonToMap(new JSONObject(jsonArray.get(i).toString()).toString()));
			}

			return arrayList;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception ex) {
		}
		return null;
	}
	/**
	 * Gson first reads the array as JsonObject elements, then each element is mapped to cls.
	 * Errors are not caught here, so malformed JSON throws to the caller.
	 */
	public static <T> ArrayList<T> fromJsonToList(String json, Class<T> cls) {

		Type type = new JsonObjectListType().getType();
		ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
		ArrayList<T> arrayList = new ArrayList<>();

		for (JsonObject jsonObject : jsonObjects) {
			arrayList.add(new Gson().fromJson(jsonObject, cls));
		}
		return arrayList;
	}
	/**
	 * Follows the same path as jsonArrayToMapList, but builds each element's map with
	 * jsonToStringMap, so values arrive as strings.
	 */
	public static ArrayList<Map<String, String>> jsonArrayToStringMapList(Object json) {
		try {

			ArrayList<Map<String, String>> arrayList = new ArrayList<>();
			JSONArray jsonArray = new JSONArray(json.toString());

			for (int i = 0; i < jsonArray.length(); i++) {
				arrayList.add(jsonToStringMap(new JSONObject(jsonArray.get(i).toString()).toString()));
			}

			return arrayList;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception ex) {
		}
		return null;

	}

	/**
	 * Uses Moshi with a parameterized ArrayList<Map<String,String>> type; the raw cast skips
	 * generic checking. Any exception, including one from a null json, returns null.
	 */
	public static ArrayList<Map<String, String>> parseStringMapList(Object json) {
		try {
			ParameterizedType entityListType = com.squareup.moshi.Types.newParameterizedType(
					ArrayList.class,
					com.squareup.moshi.Types.newParameterizedType(Map.class, String.class, String.class)
			);
			return (ArrayList) MoshiUtils.fromJson(json.toString(), entityListType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns message only when result equals "TRUE" exactly. For "FALSE", msg_no is parsed as an
	 * int, and -1, -2 and -3 each toast their own string resource. Every other path returns null,
	 * including missing fields and a non-numeric msg_no.
	 */
	public static String parseResponse(String json, Context mContext) {

		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("result").equals("TRUE")) {
				return jsonObject.getString("message");
			} else if (jsonObject.getString("result").equals("FALSE")) {
				// Example: msg_no "-2" shows the wrong-password text and the method then returns
				// null.
				switch (Integer.parseInt(jsonObject.getString("msg_no"))) {
					case -1: {
						ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.noexist));
						break;
					}
					case -2: {
						//密码错误
						ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.wrongpassword));
						break;
					}
					case -3: {
						//无此店家ID
						ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.storenumbernotexist));
					}
					default: {
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

}
