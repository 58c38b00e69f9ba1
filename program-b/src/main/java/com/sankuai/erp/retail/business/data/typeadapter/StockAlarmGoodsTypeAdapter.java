/*
 * Converts StockAlarmGoods objects to and from JSON for Gson by reading and writing six public
 * fields directly. write casts to StockAlarmGoods, and writeStockAlarmGoods emits the fields under
 * fixed keys. read hands off to readStockAlarmGoods, which accepts the same six keys in any order
 * and skips and logs any other key.
 */
package com.sankuai.erp.retail.business.data.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.stock.data.StockAlarmGoods;

import java.io.IOException;

public class StockAlarmGoodsTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return readStockAlarmGoods(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        writeStockAlarmGoods(jsonWriter, (StockAlarmGoods) o);
    }

    public void writeStockAlarmGoods(JsonWriter jsonWriter, StockAlarmGoods stockAlarmGoods) throws IOException {
        jsonWriter.beginObject();
        // Values come from the public fields and go out under the same names readStockAlarmGoods
        // looks for, so this output reads back into the same fields.
        jsonWriter.name("categoryName").value(stockAlarmGoods.categoryName);
        jsonWriter.name("barcode").value(stockAlarmGoods.barcode);
        jsonWriter.name("skuId").value(stockAlarmGoods.skuId);
        jsonWriter.name("id").value(stockAlarmGoods.id);
        jsonWriter.name("skuName").value(stockAlarmGoods.skuName);

        jsonWriter.name("stock").value(stockAlarmGoods.stock);
        jsonWriter.endObject();
    }

    public StockAlarmGoods readStockAlarmGoods(JsonReader jsonReader) throws IOException {
        // Fields whose keys are absent stay at the StockAlarmGoods defaults.
        StockAlarmGoods stockAlarmGoods = new StockAlarmGoods();
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // A switch on a String compares with equals, so matching is exact and case-sensitive;
            // nextName never returns null, so the switch cannot throw on the key.
            switch (nextName) {
                case "barcode":
                    stockAlarmGoods.barcode = jsonReader.nextString();
                    break;
                case "skuId":
                    stockAlarmGoods.skuId = jsonReader.nextString();
                    break;
                case "id":
                    stockAlarmGoods.id = jsonReader.nextString();
                    break;
                case "skuName":
                    stockAlarmGoods.skuName = jsonReader.nextString();
                    break;
                case "stock":
                    // Every field is read with nextString, which in Gson also accepts a JSON
                    // number and returns its text, so stock may come as "5" or 5; a JSON null
                    // throws.
                    stockAlarmGoods.stock = jsonReader.nextString();
                    break;
                case "categoryName":
                    stockAlarmGoods.categoryName = jsonReader.nextString();
                    break;
                default:
                    // Unknown keys have their value skipped and are logged at warning level under
                    // a fixed tag, unlike GoodsTypeAdapter, which logs them at debug level.
                    jsonReader.skipValue();
                    Logger.logWarn("StockAlarmGoodsAdapter", "包含未解析的字段==> " + nextName);
                    break;
            }
        }
        jsonReader.endObject();
        return stockAlarmGoods;
    }

}
