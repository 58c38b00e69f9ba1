/*
 * Holds a server reply as three immutable fields: a success flag, a numeric code and a message.
 * The nested Moshi adapter reads a reply from the JSON keys result, msg_no and message, and writes
 * a value's result, errorCode and message back out under those same three keys.
 */
package com.ixsalia.message.redis;

import com.ixsalia.db.sync.OnlineSyncRespond;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

/**
 * 服务器返回 实体
 */
public class NewMessageRespond {

    public final boolean result;
    public final int errorCode;
    public final String message;

    public NewMessageRespond(boolean result, int errorCode, String message) {
        this.result = result;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static class NewMessageRespondJsonAdapter {
        @FromJson
        NewMessageRespond fromJson(JsonReader reader) throws IOException {
            // These defaults are returned for any key missing from the reply: false, 0 and an
            // empty message.
            boolean result = false;
            int errorCode = 0;
            String message = "";

            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                    reader.beginObject();
                    continue;
                }
                if (reader.peek() == JsonReader.Token.END_OBJECT) {
                    reader.endObject();
                    continue;
                }
                if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                    reader.skipValue();
                    continue;
                }
                // For example, {"result":"true","msg_no":3,"message":"ok","x":1} gives result true
                // from the string form, errorCode 3 and message "ok", while x is skipped by the
                // loop under the message case.
                String name = reader.nextName();
                switch (name) {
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
                        errorCode = reader.nextInt();
                        break;
                    case "message":
                        message = reader.nextString();
                        // 跳过 message 之后的其余内容
                        while (reader.hasNext()) {
                            reader.skipValue();
                        }
                        break;
                    // Unknown keys have their whole value skipped, including any nested object or
                    // array, so they never reach the fields.
                    default:
                        reader.skipValue();
                        break;
                }
            }
            // Consumes the closing brace of the top-level object; when message was read, the
            // members after it were already skipped inside the switch, so the loop ends right at
            // this brace.
            reader.endObject();
            return new NewMessageRespond(result, errorCode, message);

        }

        @ToJson
        public void toJson(JsonWriter writer, OnlineSyncRespond value) throws IOException {
            writer.beginObject();
            writer.name("result").value(value.result);
            writer.name("msg_no").value(value.errorCode);
            writer.name("message").value(value.message);
            writer.endObject();
        }
    }
}
