/*
 * Serializes java.sql.Date either as epoch milliseconds or as Date.toString() text, chosen by
 * _useTimestamp. withFormat builds a new instance from the timestamp flag only. Schema output and
 * format visiting are answered without writing any value.
 */
package com.fasterxml.jackson.databind.ser.std;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Date;
import java.text.DateFormat;

@com.fasterxml.jackson.databind.annotation.JacksonStdImpl
public class ab extends DateTimeSerializerBase {
    public ab() {
        // Defaults to the text form, so without a timestamp setting dates are written as strings.
        this(Boolean.FALSE);
    }

    protected ab(Boolean useTimestamp) {
        super(Date.class, useTimestamp, null);
    }

    @Override
    public DateTimeSerializerBase withFormat(Boolean timestamp, DateFormat customFormat) {
        return a(timestamp, customFormat);
    }

    /**
     * customFormat is dropped, and the new instance keeps only the timestamp flag, so text output
     * is always Date.toString().
     */
    public ab a(Boolean timestamp, DateFormat customFormat) {
        return new ab(timestamp);
    }

    @Override
    protected long _timestamp(Object value) {
        return a((Date) value);
    }

    protected long a(Date value) {
        // A null date maps to 0, the epoch itself.
        return value == null ? 0L : value.getTime();
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen, com.fasterxml.jackson.databind.SerializerProvider provider) throws IOException, JsonGenerationException {
        a((Date) value, jgen, provider);
    }

    public void a(Date value, JsonGenerator jgen, com.fasterxml.jackson.databind.SerializerProvider provider) throws IOException, JsonGenerationException {
        // With timestamps on, a date 1000 ms past the epoch is written as the number 1000;
        // otherwise toString gives the yyyy-mm-dd form.
        if (this._useTimestamp) {
            jgen.writeNumber(a(value));
        } else {
            jgen.writeString(value.toString());
        }
    }

    @Override
    public com.fasterxml.jackson.databind.JsonNode getSchema(com.fasterxml.jackson.databind.SerializerProvider visitor, Type typeHint) {
        // Reports a string type regardless of the timestamp flag.
        return createSchemaNode("string", true);
    }

    @Override
    public void acceptJsonFormatVisitor(com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper visitor, JavaType typeHint) throws JsonMappingException {
        // The visitor is told whether numeric timestamps are on; booleanValue() needs
        // _useTimestamp to be non-null.
        _acceptJsonFormatVisitor(visitor, typeHint, this._useTimestamp.booleanValue());
    }
}
