/*
 * Serializes java.sql.Time as its toString() text and describes it as a string both in the schema
 * and to format visitors. Visitors are told the string has the DATE_TIME format.
 */
package com.fasterxml.jackson.databind.ser.std;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonValueFormat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Time;

@com.fasterxml.jackson.databind.annotation.JacksonStdImpl
public class ac extends StdScalarSerializer {
    public ac() {
        super(Time.class);
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen, com.fasterxml.jackson.databind.SerializerProvider provider) throws IOException, JsonGenerationException {
        a((Time) value, jgen, provider);
    }

    public void a(Time value, JsonGenerator jgen, com.fasterxml.jackson.databind.SerializerProvider provider) throws IOException, JsonGenerationException {
        // Time.toString() gives hh:mm:ss, so 9:05 in the morning is written as "09:05:00".
        jgen.writeString(value.toString());
    }

    @Override
    public com.fasterxml.jackson.databind.JsonNode getSchema(com.fasterxml.jackson.databind.SerializerProvider visitor, Type typeHint) {
        return createSchemaNode("string", true);
    }

    @Override
    public void acceptJsonFormatVisitor(com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper visitor, JavaType typeHint) throws JsonMappingException {
        // A null wrapper and a wrapper that returns no string visitor both leave nothing to
        // report, so each is checked before use.
        com.fasterxml.jackson.databind.jsonFormatVisitors.JsonStringFormatVisitor stringVisitor = null;
        if (visitor != null) {
            stringVisitor = visitor.expectStringFormat(typeHint);
        }
        if (stringVisitor != null) {
            stringVisitor.format(JsonValueFormat.DATE_TIME);
        }
    }
}
