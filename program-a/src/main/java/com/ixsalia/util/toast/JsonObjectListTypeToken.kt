/*
 * Captures the generic type of a nullable list of Gson JsonObjects.
 */
package com.ixsalia.util.toast

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class JsonObjectListTypeToken : TypeToken<ArrayList<JsonObject?>?>()
