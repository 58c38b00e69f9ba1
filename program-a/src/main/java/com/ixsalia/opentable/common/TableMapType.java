/*
 * Gson type token for a HashMap from string keys to lists of TableEntity, keeping the generic
 * types for deserialization.
 */
package com.ixsalia.opentable.common;

import com.google.gson.reflect.TypeToken;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;
import java.util.HashMap;

final class TableMapType extends TypeToken<HashMap<String,ArrayList<TableEntity>>> {
}
