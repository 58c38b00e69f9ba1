/*
 * Reads and writes JdMomediaResultData as JSON through Moshi, keeping one adapter for each field
 * type. Writing emits the four fields in a fixed order. Reading accepts keys in any order and
 * skips unknown ones. request_id, ad_tracking and material stay null when absent, while ad_key
 * must not be null if it is present. Because ad_key has a default value, the object is first built
 * without it and then copied with the parsed value when there is one.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.ArrayList

class JdMomediaResultDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JdMomediaResultData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("request_id", "ad_key", "ad_tracking",
      "material")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "request_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "ad_key")

  /**
   * The type is built as a parameterized ArrayList<ArrayList<String>>, so the nested lists keep
   * their String element type.
   */
  private val nullableArrayListOfArrayListOfStringAdapter:
      JsonAdapter<ArrayList<ArrayList<String>>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      Types.newParameterizedType(ArrayList::class.java, String::class.java)),
      emptySet(), "ad_tracking")

  private val nullableMaterialEntryAdapter: JsonAdapter<MaterialEntry?> =
      moshi.adapter(MaterialEntry::class.java, emptySet(), "material")

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: JdMomediaResultData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request_id")
    nullableStringAdapter.toJson(writer, value.request_id)
    writer.name("ad_key")
    intAdapter.toJson(writer, value.ad_key)
    writer.name("ad_tracking")
    nullableArrayListOfArrayListOfStringAdapter.toJson(writer, value.ad_tracking)
    writer.name("material")
    nullableMaterialEntryAdapter.toJson(writer, value.material)
    writer.endObject()
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): JdMomediaResultData {
    var request_id: String? = null
    var ad_tracking: ArrayList<ArrayList<String>>? = null
      var material: MaterialEntry? = null
      // This is nullable so that an absent ad_key can be told apart from a parsed 0.
      var ad_key: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      0 -> request_id = nullableStringAdapter.fromJson(reader)
      1 -> ad_key = intAdapter.fromJson(reader)?: throw JsonDataException("Non-null value 'ad_key' was null at ${reader.path}")
      2 -> ad_tracking = nullableArrayListOfArrayListOfStringAdapter.fromJson(reader)
      3 -> material = nullableMaterialEntryAdapter.fromJson(reader)
    }
    }
    reader.endObject()

      val result = JdMomediaResultData(
          request_id = request_id,
          ad_tracking = ad_tracking,
          material = material)
      // copy replaces ad_key only when it was read. For example, JSON with no ad_key key keeps the
      // default 0, while "ad_key":5 yields 5.
      return result.copy(ad_key = ad_key ?: result.ad_key)
  }

  override fun toString(): String = "GeneratedJsonAdapter(JdMomediaResultData)"
}
