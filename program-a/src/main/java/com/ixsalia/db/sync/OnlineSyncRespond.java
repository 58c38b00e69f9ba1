/*
 * Holds a sync server reply: a result flag, a numeric code read from the "msg_no" key, and a
 * message. It can be built two ways: parse reads it with org.json, and the nested Moshi adapter
 * reads and writes the same three keys. JSON written by toJson therefore reads back through either
 * path, with errorCode always mapped to "msg_no".
 */
package com.ixsalia.db.sync;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSyncRespond {
    public final boolean result;
    public final int errorCode;
    public final String message;

    public OnlineSyncRespond(boolean result, int errorCode, String message) {
        this.result = result;
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Missing keys fall back to false, 0 and an empty string. Malformed JSON throws JSONException
     * instead of returning a default.
     */
    public static OnlineSyncRespond parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return new OnlineSyncRespond(
                jsonObject.optBoolean("result"),
                jsonObject.optInt("msg_no"),
                jsonObject.optString("message"));
    }

    @Override
    public String toString() {
        return "OnlineSyncRespond{" +
                "result=" + result +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }

    public static class OnlineSyncResponseJsonAdapter {

        @FromJson
        OnlineSyncRespond fromJson(JsonReader reader) throws IOException {
            // Defaults for absent keys, matching those of parse, so both paths give the same
            // object for the same partial JSON.
            boolean result = false;
            int msg_no = 0;
            String message = "";
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                    reader.beginObject();
                } else if (reader.peek() == JsonReader.Token.END_OBJECT) {
                    reader.endObject();
                } else if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                    reader.skipValue();
                } else {
                    switch (reader.nextName()) {
                        case "result":
                            // Accepts a JSON boolean, or a string compared case-insensitively
                            // against "TRUE".
                            if (reader.peek() == JsonReader.Token.BOOLEAN) {
                                result = reader.nextBoolean();
                            } else {
                                result = reader.nextString().equalsIgnoreCase("TRUE");
                            }
                            break;
                        case "msg_no":
                            // Throws if the value cannot be read as an int, for example 1.5 or
                            // non-numeric text.
                            msg_no = reader.nextInt();
                            break;
                        case "message":
                            message = reader.nextString();
                            break;
                        // Unknown keys are skipped together with their whole value, nested objects
                        // included, so extra fields don't stop parsing.
                        default:
                            reader.skipValue();
                            break;
                    }
                }
            }
            // Closes the outer object opened before the loop; hasNext returns false once its end
            // is reached.
            reader.endObject();
            return new OnlineSyncRespond(result, msg_no, message);
        }

        @ToJson
        public void toJson(JsonWriter json, OnlineSyncRespond noInternetNeedsReport) throws IOException {
            json.beginObject();
            json.name("result").value(noInternetNeedsReport.result);// 这里用了value重载方法
            json.name("msg_no").value(noInternetNeedsReport.errorCode);
            // A null message is written as JSON null, which fromJson's nextString would then
            // reject.
            json.name("message").value(noInternetNeedsReport.message);
            json.endObject();
        }
    }
}
