/*
 * Gson type token for ArrayList<JsonObject>, for generic array parsing.
 */
package com.ixsalia.util;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class JsonObjectListType extends TypeToken<ArrayList<JsonObject>> {
}
