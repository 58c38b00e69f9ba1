/*
 * Holds an immutable set of member privilege limits, with a Moshi adapter that reads and writes it
 * as a JSON object. fromJson uses defaults for missing keys and, when limitDiscount is absent,
 * derives it from limitType and limitAmount. toJson writes all five fields, so a written value
 * always carries limitDiscount and reads back without that derivation. NO_PRIVILEGE_LIMIT is one
 * shared instance with no limitation and limit type -1.
 */
package com.ixsalia.db.promotion.entity;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

public class PrivilegeLimitEntity {
    public static final PrivilegeLimitEntity NO_PRIVILEGE_LIMIT
            = new PrivilegeLimitEntity(false, false, Short.parseShort("-1"), 0, 0);
    public final boolean hasPrivilegeLimitation;
    public final boolean isModifyMemberPrivilegeAllowed;
    public final short limitType;
    public final double limitAmount;
    public final double limitDiscount;

    public PrivilegeLimitEntity(boolean hasPrivilegeLimitation, boolean isModifyMemberPrivilegeAllowed, short limitType, double limitAmount, double limitDiscount) {
        this.hasPrivilegeLimitation = hasPrivilegeLimitation;
        this.isModifyMemberPrivilegeAllowed = isModifyMemberPrivilegeAllowed;
        this.limitType = limitType;
        this.limitAmount = limitAmount;
        this.limitDiscount=limitDiscount;
    }

    public static class PrivilegeLimitEntityJsonAdapter {

        @FromJson
        PrivilegeLimitEntity fromJson(JsonReader reader) throws IOException {
            boolean hasPrivilegeLimitation = false;
            boolean isModifyMemberPrivilegeAllowed = false;
            Double limitDiscount = null;
            // When the key is absent, limitType stays 1, so the fallback after the loop treats
            // limitAmount as the discount.
            short limitType = 1;
            Double limitAmount = null;
            // The object start token is consumed inline; values of keys not handled below,
            // nested objects included, are skipped.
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
                switch (reader.nextName()) {
                    case "hasPrivilegeLimitation":
                        hasPrivilegeLimitation = reader.nextBoolean();
                        break;
                    case "isModifyMemberPrivilegeAllowed":
                        isModifyMemberPrivilegeAllowed = reader.nextBoolean();
                        break;
                    case "limitAmount":
                        limitAmount=reader.nextDouble();
                        break;
                    case "limitType":
                        // Read as a string and then parsed. Moshi's nextString also returns a JSON
                        // number in string form, so both "2" and 2 work, but a non-numeric value
                        // or one outside the short range throws NumberFormatException.
                        limitType = Short.parseShort(reader.nextString());
                        break;
                    case  "limitDiscount":
                        limitDiscount=reader.nextDouble();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            // Closes the object whose start token was consumed inside the loop.
            reader.endObject();
            // 没有 limitDiscount 时：类型为1则由 limitAmount 充当折扣，否则默认100
            if(limitDiscount==null){
                // Example: {"limitType":"1","limitAmount":85} gives limitDiscount 85 and
                // limitAmount 0. {"limitType":"2","limitAmount":85} gives limitDiscount 100 and
                // leaves limitAmount at 85.
                if(limitType==1){
                    limitDiscount=limitAmount;
                    limitAmount=0d;
                } else{
                    limitDiscount=100d;
                }
            }
            // Outside the type-1 case, a missing limitAmount becomes 0.
            return new PrivilegeLimitEntity(
                    hasPrivilegeLimitation,
                    isModifyMemberPrivilegeAllowed,
                    limitType,
                    limitAmount == null ? 0d : limitAmount,
                    limitDiscount
            );
        }

        @ToJson
        public void toJson(
                JsonWriter writer,
                PrivilegeLimitEntity value
        ) throws IOException {
            // limitType is written as a JSON number, which fromJson still reads through
            // nextString.
            writer
                    .beginObject()
                    .name("hasPrivilegeLimitation").value(value.hasPrivilegeLimitation)
                    .name("isModifyMemberPrivilegeAllowed").value(value.isModifyMemberPrivilegeAllowed)
                    .name("limitType").value(value.limitType)
                    .name("limitAmount").value(value.limitAmount)
                    .name("limitDiscount").value(value.limitDiscount)
                    .endObject();
        }
    }
}
