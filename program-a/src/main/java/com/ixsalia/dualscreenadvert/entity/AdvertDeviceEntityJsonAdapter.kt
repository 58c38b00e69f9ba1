/*
 * Converts AdvertDeviceEntity objects to and from JSON objects with 24 fixed keys, using Moshi's
 * streaming reader and writer. The key table, three scalar adapters and one nested adapter are
 * built once in the constructor and shared by both directions. toJson writes every key in a fixed
 * order. fromJson accepts keys in any order into nullable locals, skips unknown keys, and builds
 * the entity only after the closing brace, once every key has been seen with a non-null value. A
 * null value or an absent key ends parsing with a JsonDataException that names the key and the
 * reader path.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdvertDeviceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AdvertDeviceEntity>() {
    /**
     * Key table matched by selectName: a key's position here is the number returned and used by
     * the when branches in fromJson, so 'clientUniqueNumber' is 0 and 'baiduLocation' is 23. A new
     * key must be appended here and given a branch with the same index, or existing branches would
     * read the wrong property; spellings such as 'id_shopId' must match the payload exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientUniqueNumber", "longitude",
            "latitude", "appVersion", "industryVersion", "clientType", "systemType", "systemVersion",
            "resolvingPower", "adResolvingPower", "horizontalVertical", "interactiveType",
            "playStartType", "macAddress", "baiduPoi", "id_shopId", "shopName", "shopIndustrys",
            "shopType", "province", "city", "district", "shopAddress", "baiduLocation")
    /**
     * One String adapter is reused for all 17 string properties; the trailing name argument does
     * not tie it to clientUniqueNumber.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "clientUniqueNumber")
    /**
     * Primitive int adapter shared by the five Int properties (systemType, horizontalVertical,
     * interactiveType, playStartType, shopType); javaPrimitiveType is never null for Int, so the
     * !! cannot throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "systemType")
    /**
     * Primitive long adapter, used only for id_shopId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
            "id_shopId")
    /**
     * Delegates the nested baiduLocation object to whatever adapter Moshi resolves for
     * BaiDuLocationEntity.
     */
    private val baiDuLocationEntityAdapter: JsonAdapter<BaiDuLocationEntity> = moshi.adapter(BaiDuLocationEntity::class.java, emptySet(),
            "baiduLocation")

  /**
   * Writes one JSON object whose key order follows the calls below, not the options table,
   * although both list the same 24 keys. A null entity is rejected up front instead of being
   * written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, entity: AdvertDeviceEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
        writer.name("clientUniqueNumber")
        this.stringAdapter.toJson(writer, entity.clientUniqueNumber)
        writer.name("longitude")
        this.stringAdapter.toJson(writer, entity.longitude)
        writer.name("latitude")
        this.stringAdapter.toJson(writer, entity.latitude)
        writer.name("appVersion")
        this.stringAdapter.toJson(writer, entity.appVersion)
        writer.name("industryVersion")
        this.stringAdapter.toJson(writer, entity.industryVersion)
        writer.name("clientType")
        this.stringAdapter.toJson(writer, entity.clientType)
        writer.name("systemType")
        this.intAdapter.toJson(writer, entity.systemType)
        writer.name("systemVersion")
        this.stringAdapter.toJson(writer, entity.systemVersion)
        writer.name("resolvingPower")
        this.stringAdapter.toJson(writer, entity.resolvingPower)
        writer.name("adResolvingPower")
        this.stringAdapter.toJson(writer, entity.adResolvingPower)
        writer.name("horizontalVertical")
        this.intAdapter.toJson(writer, entity.horizontalVertical)
        writer.name("interactiveType")
        this.intAdapter.toJson(writer, entity.interactiveType)
        writer.name("playStartType")
        this.intAdapter.toJson(writer, entity.playStartType)
        writer.name("macAddress")
        this.stringAdapter.toJson(writer, entity.macAddress)
        writer.name("baiduPoi")
        this.stringAdapter.toJson(writer, entity.baiduPoi)
        writer.name("id_shopId")
        this.longAdapter.toJson(writer, entity.id_shopId)
        writer.name("shopName")
        this.stringAdapter.toJson(writer, entity.shopName)
        writer.name("shopIndustrys")
        this.stringAdapter.toJson(writer, entity.shopIndustrys)
        writer.name("shopType")
        this.intAdapter.toJson(writer, entity.shopType)
        writer.name("province")
        this.stringAdapter.toJson(writer, entity.province)
        writer.name("city")
        this.stringAdapter.toJson(writer, entity.city)
        writer.name("district")
        this.stringAdapter.toJson(writer, entity.district)
        writer.name("shopAddress")
        this.stringAdapter.toJson(writer, entity.shopAddress)
        writer.name("baiduLocation")
        this.baiDuLocationEntityAdapter.toJson(writer, entity.baiduLocation)
      // Each name call above is paired with exactly one value write, which JsonWriter requires
      // before the next name or endObject.
      writer.endObject()
  }

  /**
   * Expects the reader to be at the start of a JSON object, since beginObject throws on any other
   * token. Parsing has two phases: the loop only records values, and the constructor call then
   * checks presence, so a missing key is reported only after the whole object has been consumed.
   */
  override fun fromJson(reader: JsonReader): AdvertDeviceEntity {
    reader.beginObject()
    // Each local starts as null, meaning its key has not been seen yet; because the loop rejects
    // null values, a null after the loop always means the key was absent.
    var clientUniqueNumber: String? = null
    var longitude: String? = null
    var latitude: String? = null
    var appVersion: String? = null
    var industryVersion: String? = null
    var clientType: String? = null
    var systemType: Int? = null
    var systemVersion: String? = null
    var resolvingPower: String? = null
    var adResolvingPower: String? = null
    var horizontalVertical: Int? = null
    var interactiveType: Int? = null
    var playStartType: Int? = null
    var macAddress: String? = null
    var baiduPoi: String? = null
    var idShopId: Long? = null
    var shopName: String? = null
    var shopIndustrys: String? = null
    var shopType: Int? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var shopAddress: String? = null
    var baiduLocation: BaiDuLocationEntity? = null
    // Keys may arrive in any order. A repeated key is read each time and the last value wins: two
    // 'city' entries "A" then "B" leave city = "B".
    while (reader.hasNext()) {
      // selectName consumes the name and returns its index in options when it matches, or returns
      // -1 without consuming it, which is why the -1 branch skips the name before the value.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name: skip it together with its value.
          reader.skipName()
          // skipValue discards the whole value, including a nested object or array, so unknown
          // keys of any shape are tolerated.
          reader.skipValue()
        }
        // An explicit JSON null is rejected here instead of being stored, because a null local is
        // reserved for 'not seen'. The message carries reader.path, such as '$.clientUniqueNumber'
        // for a top-level object.
        0 -> clientUniqueNumber = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'clientUniqueNumber' was null at " + reader.path)
        1 -> longitude = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'longitude' was null at " + reader.path)
        2 -> latitude = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'latitude' was null at " + reader.path)
        3 -> appVersion = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appVersion' was null at " + reader.path)
        4 -> industryVersion = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'industryVersion' was null at " + reader.path)
        5 -> clientType = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'clientType' was null at " + reader.path)
        6 -> systemType = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'systemType' was null at " + reader.path)
        7 -> systemVersion = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'systemVersion' was null at " + reader.path)
        8 -> resolvingPower = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'resolvingPower' was null at " + reader.path)
        9 -> adResolvingPower = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adResolvingPower' was null at " + reader.path)
        10 -> horizontalVertical = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'horizontalVertical' was null at " + reader.path)
        11 -> interactiveType = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'interactiveType' was null at " + reader.path)
        12 -> playStartType = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'playStartType' was null at " + reader.path)
        13 -> macAddress = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'macAddress' was null at " + reader.path)
        14 -> baiduPoi = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'baiduPoi' was null at " + reader.path)
        // The JSON key 'id_shopId' is read into the local idShopId and passed back under the
        // constructor parameter id_shopId.
        15 -> idShopId = this.longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id_shopId' was null at " + reader.path)
        16 -> shopName = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shopName' was null at " + reader.path)
        17 -> shopIndustrys = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shopIndustrys' was null at " + reader.path)
        18 -> shopType = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shopType' was null at " + reader.path)
        19 -> province = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'province' was null at " + reader.path)
        20 -> city = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'city' was null at " + reader.path)
        21 -> district = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'district' was null at " + reader.path)
        22 -> shopAddress = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shopAddress' was null at " + reader.path)
        // The nested object is parsed in full by its own adapter before the loop moves on to the
        // next key.
        23 -> baiduLocation = this.baiDuLocationEntityAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'baiduLocation' was null at " + reader.path)
      }
    }
    // Consumes the closing brace; after it, reader.path points at the object itself rather than a
    // key, so the missing-property messages below carry the object's location, such as '$' at top
    // level.
    reader.endObject()

    // The elvis checks run in argument order, so when several keys are missing, only the first in
    // this list is reported; missing both clientUniqueNumber and city reports clientUniqueNumber.
    return AdvertDeviceEntity(
        clientUniqueNumber = clientUniqueNumber ?: throw JsonDataException("Required property 'clientUniqueNumber' missing at " + reader.path),
        longitude = longitude ?: throw JsonDataException("Required property 'longitude' missing at " + reader.path),
        latitude = latitude ?: throw JsonDataException("Required property 'latitude' missing at " + reader.path),
        appVersion = appVersion ?: throw JsonDataException("Required property 'appVersion' missing at " + reader.path),
        industryVersion = industryVersion ?: throw JsonDataException("Required property 'industryVersion' missing at " + reader.path),
        clientType = clientType ?: throw JsonDataException("Required property 'clientType' missing at " + reader.path),
        systemType = systemType ?: throw JsonDataException("Required property 'systemType' missing at " + reader.path),
        systemVersion = systemVersion ?: throw JsonDataException("Required property 'systemVersion' missing at " + reader.path),
        resolvingPower = resolvingPower ?: throw JsonDataException("Required property 'resolvingPower' missing at " + reader.path),
        adResolvingPower = adResolvingPower ?: throw JsonDataException("Required property 'adResolvingPower' missing at " + reader.path),
        horizontalVertical = horizontalVertical ?: throw JsonDataException("Required property 'horizontalVertical' missing at " + reader.path),
        interactiveType = interactiveType ?: throw JsonDataException("Required property 'interactiveType' missing at " + reader.path),
        playStartType = playStartType ?: throw JsonDataException("Required property 'playStartType' missing at " + reader.path),
        macAddress = macAddress ?: throw JsonDataException("Required property 'macAddress' missing at " + reader.path),
        baiduPoi = baiduPoi ?: throw JsonDataException("Required property 'baiduPoi' missing at " + reader.path),
        id_shopId = idShopId ?: throw JsonDataException("Required property 'id_shopId' missing at " + reader.path),
        shopName = shopName ?: throw JsonDataException("Required property 'shopName' missing at " + reader.path),
        shopIndustrys = shopIndustrys ?: throw JsonDataException("Required property 'shopIndustrys' missing at " + reader.path),
        shopType = shopType ?: throw JsonDataException("Required property 'shopType' missing at " + reader.path),
        province = province ?: throw JsonDataException("Required property 'province' missing at " + reader.path),
        city = city ?: throw JsonDataException("Required property 'city' missing at " + reader.path),
        district = district ?: throw JsonDataException("Required property 'district' missing at " + reader.path),
        shopAddress = shopAddress ?: throw JsonDataException("Required property 'shopAddress' missing at " + reader.path),
        baiduLocation = baiduLocation ?: throw JsonDataException("Required property 'baiduLocation' missing at " + reader.path)
    )
  }

  /**
   * Returns the fixed label GeneratedJsonAdapter(AdvertDeviceEntity), which is 40 characters; the
   * 36 passed to StringBuilder is only an initial capacity, and the builder grows as needed.
   */
  override fun toString(): String {
    val sb = StringBuilder(36)
    sb.append("GeneratedJsonAdapter(").append("AdvertDeviceEntity").append(')')
    return sb.toString()
  }
}
