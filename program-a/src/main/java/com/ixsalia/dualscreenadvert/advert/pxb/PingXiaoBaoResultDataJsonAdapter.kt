/*
 * Reads and writes PingXiaoBaoResultData as a JSON object with eleven keys, several of them
 * hyphenated. fromJson makes a single pass over the object, matching each key against options and
 * storing its value in a nullable local. It builds the data class only after the object ends, and
 * throws JsonDataException for any absent key. A key that is present with a JSON null value fails
 * at once. toJson emits all eleven keys in the same order as options, using one int adapter and
 * one string adapter obtained from the Moshi passed to the constructor.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PingXiaoBaoResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<PingXiaoBaoResultData>() {

  /**
   * Each name's index is the branch number used in fromJson, for example "sign" is 5 and "width"
   * is 10, so reordering this list without also changing the branches would store values in the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad-id",
      "expire-time", "file-size", "height", "show-time", "sign", "slot-id", "track-url", "type",
      "url", "width")

  /**
   * Shared by ad_id, fileSize, height, showTime and width.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "ad_id")

  /**
   * Shared by expireTime, sign, slotId, track_url, type and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expireTime")

  override fun toString(): String = "GeneratedJsonAdapter(PingXiaoBaoResultData)"

  /**
   * Values are stored as read, with no range or format check: a negative width or an empty url
   * passes. If a key appears twice, the later value wins.
   */
  override fun fromJson(reader: JsonReader): PingXiaoBaoResultData {
    var ad_id: Int? = null
    var expireTime: String? = null
    var fileSize: Int? = null
    var height: Int? = null
    var showTime: Int? = null
    var sign: String? = null
    var slotId: String? = null
    // The local is camel case, but the error messages and the constructor argument use the
    // property name track_url.
    var trackUrl: String? = null
    var type: String? = null
    var url: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for keys outside options, and those keys are skipped.
      when (reader.selectName(options)) {
        // Explicit null is rejected here, separately from the missing-key check after the loop.
        0 -> ad_id = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'ad_id' was null at ${reader.path}")
        1 -> expireTime = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'expireTime' was null at ${reader.path}")
        2 -> fileSize = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'fileSize' was null at ${reader.path}")
        3 -> height = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'height' was null at ${reader.path}")
        4 -> showTime = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'showTime' was null at ${reader.path}")
        5 -> sign = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sign' was null at ${reader.path}")
        6 -> slotId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'slotId' was null at ${reader.path}")
        7 -> trackUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'track_url' was null at ${reader.path}")
        8 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        9 -> url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'url' was null at ${reader.path}")
        10 -> width = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'width' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue passes over the whole value, including a nested object or array, so unknown
          // keys of any shape are ignored.
          reader.skipValue()
        }
      }
    }
    // Checks for required keys wait until here, so keys may arrive in any order.
    reader.endObject()
    // Each absent property throws in argument order, so only the first is reported; an object
    // lacking both "sign" and "url" reports sign.
    return PingXiaoBaoResultData(
        ad_id = ad_id ?: throw JsonDataException(
            "Required property 'ad_id' missing at ${reader.path}"),
        expireTime = expireTime ?: throw JsonDataException(
            "Required property 'expireTime' missing at ${reader.path}"),
        fileSize = fileSize ?: throw JsonDataException(
            "Required property 'fileSize' missing at ${reader.path}"),
        height = height ?: throw JsonDataException(
            "Required property 'height' missing at ${reader.path}"),
        showTime = showTime ?: throw JsonDataException(
            "Required property 'showTime' missing at ${reader.path}"),
        sign = sign ?: throw JsonDataException(
            "Required property 'sign' missing at ${reader.path}"),
        slotId = slotId ?: throw JsonDataException(
            "Required property 'slotId' missing at ${reader.path}"),
        track_url = trackUrl ?: throw JsonDataException(
            "Required property 'track_url' missing at ${reader.path}"),
        type = type ?: throw JsonDataException(
            "Required property 'type' missing at ${reader.path}"),
        url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
        width = width ?: throw JsonDataException(
            "Required property 'width' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PingXiaoBaoResultData?) {
    // A null value is refused outright; the message tells callers to use the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // These keys mirror options exactly, so output from toJson can be read back by fromJson.
    writer.name("ad-id")
    intAdapter.toJson(writer, value.ad_id)
    writer.name("expire-time")
    stringAdapter.toJson(writer, value.expireTime)
    writer.name("file-size")
    intAdapter.toJson(writer, value.fileSize)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("show-time")
    intAdapter.toJson(writer, value.showTime)
    writer.name("sign")
    stringAdapter.toJson(writer, value.sign)
    writer.name("slot-id")
    stringAdapter.toJson(writer, value.slotId)
    writer.name("track-url")
    stringAdapter.toJson(writer, value.track_url)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
