/*
 * Converts Goods objects to and from JSON for Gson with hand-written streaming code rather than
 * reflection. write casts its argument to Goods, and writeGoods emits one JSON object with 23 keys
 * in a fixed order. read hands off to readGoods, which walks the object's keys in any order and
 * calls the matching setter. readGoods handles nine keys itself and passes every other key to
 * readField, which handles fourteen more and skips anything else. For the cost price, the key that
 * is written and the key that is read differ, as described where it is read.
 */
package com.sankuai.erp.retail.business.data.typeadapter;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import java.io.IOException;

public class GoodsTypeAdapter extends TypeAdapter {
    /**
     * Tag for the debug message readField logs for unknown keys; it is the simple class name,
     * "GoodsTypeAdapter".
     */
    private static final String logTag = GoodsTypeAdapter.class.getSimpleName();

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Returns a Goods even though the signature says Object, because the adapter extends the
        // raw TypeAdapter type.
        return readGoods(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A value of any other type fails with ClassCastException before anything is written; a
        // null passes the cast and then fails with NullPointerException at the first getter in
        // writeGoods.
        writeGoods(jsonWriter, (Goods) o);
    }

    public void writeGoods(JsonWriter jsonWriter, Goods goods) throws IOException {
        // Keys go out in this fixed order, and each value uses whichever JsonWriter.value overload
        // matches its getter's return type.
        jsonWriter.beginObject();

        jsonWriter.name("id").value(goods.getId());
        jsonWriter.name("barcode").value(goods.getBarcode());
        jsonWriter.name("name").value(goods.getName());
        jsonWriter.name("pinyinInitials").value(goods.getPinyinInitials());
        jsonWriter.name("specification").value(goods.getSpecification());
        // Written under "costPrice", while readGoods takes the cost price only from a
        // "costPriceStr" key, so a "costPrice" key in this output reaches readField on reading and
        // is skipped there.
        jsonWriter.name("costPrice").value(goods.getCostPrice());
        jsonWriter.name("sellingPrice").value(goods.getSellingPrice());
        jsonWriter.name("lastModifiedTime").value(goods.getLastModifiedTime());
        jsonWriter.name("createdTime").value(goods.getCreatedTime());
        jsonWriter.name("categoryId").value(goods.getCategoryId());
        jsonWriter.name("stock").value(goods.getStock());
        jsonWriter.name("deleted").value(goods.getDeleted());
        jsonWriter.name("canWeigh").value(goods.getCanWeigh());
        jsonWriter.name("unitId").value(goods.getUnitId());
        jsonWriter.name("useBarcodeScale").value(goods.getUseBarcodeScale());
        jsonWriter.name("weighCode").value(goods.getWeighCode());
        jsonWriter.name("plu").value(goods.getPlu());
        jsonWriter.name("shortcut").value(goods.getShortcut());
        jsonWriter.name("memberPrice").value(goods.getMemberPrice());
        jsonWriter.name("shelfLife").value(goods.getShelfLife());
        jsonWriter.name("origin").value(goods.getOrigin());
        jsonWriter.name("ingredient").value(goods.getIngredient());
        jsonWriter.name("imgUrl").value(goods.getImgUrl());

        jsonWriter.endObject();
    }

    public Goods readGoods(JsonReader jsonReader) throws IOException {
        // A fresh Goods is filled one field at a time, so any key missing from the JSON leaves
        // that field at whatever the Goods constructor sets.
        Goods goods = new Goods();
        jsonReader.beginObject();

        // Each key is matched by exact, case-sensitive comparison; a repeated key calls its setter
        // again, so the last value wins.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (TextUtils.equals(nextName, "id")) {
                // JsonReader.nextLong throws if the value is JSON null or is not a number that
                // fits in a long, and that exception aborts the whole read.
                goods.setId(jsonReader.nextLong());
            } else if (TextUtils.equals(nextName, "barcode")) {
                goods.setBarcode(jsonReader.nextString());
            } else if (TextUtils.equals(nextName, "name")) {
                goods.setName(jsonReader.nextString());
            } else if (TextUtils.equals(nextName, "pinyinInitials")) {
                goods.setPinyinInitials(jsonReader.nextString());
            } else if (TextUtils.equals(nextName, "specification")) {
                goods.setSpecification(jsonReader.nextString());
            } else if (TextUtils.equals(nextName, "costPriceStr")) {
                // The cost price arrives as a string under "costPriceStr" and is parsed by
                // NumberUtils.parseLongOrDefault with -999999L as the default; a JSON null makes
                // nextString throw before the parser is reached.
                goods.setCostPrice(
                        NumberUtils.parseLongOrDefault(jsonReader.nextString(), -999999L));
            } else if (TextUtils.equals(nextName, "sellingPrice")) {
                goods.setSellingPrice(jsonReader.nextLong());
            } else if (TextUtils.equals(nextName, "lastModifiedTime")) {
                goods.setLastModifiedTime(jsonReader.nextLong());
            } else if (TextUtils.equals(nextName, "createdTime")) {
                goods.setCreatedTime(jsonReader.nextLong());
            } else {
                // Every key not handled above goes to readField, which reads or skips its value so
                // the reader is positioned on the next key.
                readField(goods, nextName, jsonReader);
            }
        }
        // hasNext turns false only at the closing brace, and consuming it here leaves the reader
        // ready for whatever follows this object, such as the next array element.
        jsonReader.endObject();
        return goods;
    }

    /**
     * Second half of the key dispatch; it must consume exactly one value on each call, or the next
     * nextName in readGoods would fail.
     */
    private void readField(Goods goods, String nextName, JsonReader jsonReader) throws IOException {
        if (TextUtils.equals(nextName, "categoryId")) {
            goods.setCategoryId(jsonReader.nextLong());
        } else if (TextUtils.equals(nextName, "stock")) {
            // stock is the only field read as a double.
            goods.setStock(jsonReader.nextDouble());
        } else if (TextUtils.equals(nextName, "deleted")) {
            goods.setDeleted(jsonReader.nextLong());
        } else if (TextUtils.equals(nextName, "canWeigh")) {
            // nextBoolean needs a JSON true or false; a 0 or 1 here throws.
            goods.setCanWeigh(jsonReader.nextBoolean());
        } else if (TextUtils.equals(nextName, "unitId")) {
            goods.setUnitId(jsonReader.nextLong());
        } else if (TextUtils.equals(nextName, "useBarcodeScale")) {
            goods.setUseBarcodeScale(jsonReader.nextBoolean());
        } else if (TextUtils.equals(nextName, "weighCode")) {
            goods.setWeighCode(jsonReader.nextString());
        } else if (TextUtils.equals(nextName, "plu")) {
            goods.setPlu(jsonReader.nextString());
        } else if (TextUtils.equals(nextName, "shortcut")) {
            goods.setShortcut(jsonReader.nextString());
        } else if (TextUtils.equals(nextName, "memberPrice")) {
            goods.setMemberPrice(jsonReader.nextLong());
        } else if (TextUtils.equals(nextName, "shelfLife")) {
            goods.setShelfLife(jsonReader.nextString());
        } else if (TextUtils.equals(nextName, "origin")) {
            goods.setOrigin(jsonReader.nextString());
        } else if (TextUtils.equals(nextName, "ingredient")) {
            goods.setIngredient(jsonReader.nextString());
        } else if (TextUtils.equals(nextName, "imgUrl")) {
            goods.setImgUrl(jsonReader.nextString());
        } else {
            // skipValue discards the whole value, including a nested object or array, and then the
            // key is logged at debug level.
            jsonReader.skipValue();
            Logger.logDebug(logTag, "未解析的字段为==> " + nextName);
        }
    }
}
