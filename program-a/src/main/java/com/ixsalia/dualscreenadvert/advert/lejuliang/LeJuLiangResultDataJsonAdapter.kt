/*
 * Converts LeJuLiangResultData to and from a JSON object with eight snake_case keys. fromJson
 * matches each key by its index in options and reads it with the adapter for its type, skipping
 * unknown keys. Every field is required and non-null, so a JSON null or a missing key raises
 * JsonDataException. toJson writes all eight keys in a fixed order and rejects a null value. The
 * nested adapters are resolved once from the given Moshi when this adapter is built.
 */
package com.ixsalia.dualscreenadvert.advert.lejuliang

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LeJuLiangResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<LeJuLiangResultData>() {
  /**
   * Key order here fixes the indexes that selectName returns below, from 0 for ad_creative_id to 7
   * for landing_page; reordering means updating the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_creative_id", "ad_creative_type", "ad_plan_id",
      "click_id", "click_url", "creative_img", "impression_url", "landing_page")

  /**
   * Shared by ad_creative_id and ad_creative_type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "adCreativeId")

  /**
   * One String adapter serves ad_plan_id, click_id and landing_page.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adPlanId")

  /**
   * Reads and writes JSON string arrays as ArrayList<String> for both click_url and
   * impression_url.
   */
  private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "clickUrl")

  /**
   * Hands the nested creative_img object to whatever adapter Moshi supplies for CreativeImg.
   */
  private val creativeImgAdapter: JsonAdapter<CreativeImg> = moshi.adapter(CreativeImg::class.java,
      emptySet(), "creativeImg")

  /**
   * A null value throws NullPointerException, so a nullable position needs this adapter wrapped
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: LeJuLiangResultData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_creative_id")
    this.intAdapter.toJson(writer, value.adCreativeId)
    writer.name("ad_creative_type")
    this.intAdapter.toJson(writer, value.adCreativeType)
    writer.name("ad_plan_id")
    this.stringAdapter.toJson(writer, value.adPlanId)
    writer.name("click_id")
    this.stringAdapter.toJson(writer, value.clickId)
    writer.name("click_url")
    this.arrayListOfStringAdapter.toJson(writer, value.clickUrl)
    writer.name("creative_img")
    this.creativeImgAdapter.toJson(writer, value.creativeImg)
    writer.name("impression_url")
    this.arrayListOfStringAdapter.toJson(writer, value.impressionUrl)
    writer.name("landing_page")
    this.stringAdapter.toJson(writer, value.landingPage)
    writer.endObject()
  }

  /**
   * Each property starts as null so that, after the object ends, a missing key can be told apart
   * from one that was read.
   */
  override fun fromJson(reader: JsonReader): LeJuLiangResultData {
    var adCreativeId: Int? = null
    var adCreativeType: Int? = null
    var adPlanId: String? = null
    var clickId: String? = null
    var clickUrl: ArrayList<String>? = null
    var creativeImg: CreativeImg? = null
    var impressionUrl: ArrayList<String>? = null
    var landingPage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the JSON do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a known key fails at once with its path; a key that appears
        // twice keeps its last value.
        0 -> adCreativeId = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adCreativeId' was null at ${reader.path}")
        1 -> adCreativeType = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adCreativeType' was null at ${reader.path}")
        2 -> adPlanId = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'adPlanId' was null at ${reader.path}")
        3 -> clickId = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'clickId' was null at ${reader.path}")
        4 -> clickUrl = this.arrayListOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'clickUrl' was null at ${reader.path}")
        5 -> creativeImg = this.creativeImgAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'creativeImg' was null at ${reader.path}")
        6 -> impressionUrl = this.arrayListOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'impressionUrl' was null at ${reader.path}")
        7 -> landingPage = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'landingPage' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // A property still null here was never present; the first missing one in this argument order
    // is reported, so an object with only ad_creative_id fails on adCreativeType.
    return LeJuLiangResultData(
        adCreativeId = adCreativeId ?: throw JsonDataException("Required property 'adCreativeId' missing at ${reader.path}"),
        adCreativeType = adCreativeType ?: throw JsonDataException("Required property 'adCreativeType' missing at ${reader.path}"),
        adPlanId = adPlanId ?: throw JsonDataException("Required property 'adPlanId' missing at ${reader.path}"),
        clickId = clickId ?: throw JsonDataException("Required property 'clickId' missing at ${reader.path}"),
        clickUrl = clickUrl ?: throw JsonDataException("Required property 'clickUrl' missing at ${reader.path}"),
        creativeImg = creativeImg ?: throw JsonDataException("Required property 'creativeImg' missing at ${reader.path}"),
        impressionUrl = impressionUrl ?: throw JsonDataException("Required property 'impressionUrl' missing at ${reader.path}"),
        landingPage = landingPage ?: throw JsonDataException("Required property 'landingPage' missing at ${reader.path}"))
  }

  /**
   * 39 is only the builder's starting capacity; the result is
   * "GeneratedJsonAdapter(LeJuLiangResultData)".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("LeJuLiangResultData")
      append(')')
    }
}
