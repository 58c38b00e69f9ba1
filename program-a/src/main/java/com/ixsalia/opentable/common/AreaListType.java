/*
 * Gson type token that keeps the element type when deserializing a JSON list into
 * List<AreaEntity>.
 */
package com.ixsalia.opentable.common;

import com.google.gson.reflect.TypeToken;
import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.List;

final class AreaListType extends TypeToken<List<AreaEntity>> {

}
