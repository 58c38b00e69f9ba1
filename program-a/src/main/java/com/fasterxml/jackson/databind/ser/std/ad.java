/*
 * Provides the shared parts of collection serializers and leaves the element details to
 * subclasses. A null or zero-size collection counts as empty. The schema is an array whose items
 * come from contentSchema. Format visiting goes through expectArrayFormat to acceptContentVisitor.
 */
package com.fasterxml.jackson.databind.ser.std;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.lang.reflect.Type;
import java.util.Collection;

public abstract class ad<T extends Collection<?>> extends StdSerializer {
    /**
     * Subclasses describe their element type to the array visitor obtained in
     * acceptJsonFormatVisitor.
     */
    protected abstract void acceptContentVisitor(com.fasterxml.jackson.databind.jsonFormatVisitors.JsonArrayFormatVisitor arrayVisitor) throws JsonMappingException;

    protected abstract com.fasterxml.jackson.databind.JsonNode contentSchema();

    protected ad(Class cls) {
        super(cls, false);
    }

    @Override
    public boolean isEmpty(Object value) {
        // The cast to T is unchecked, so only a non-Collection value fails here, with
        // ClassCastException.
        return a((T) (Collection) value);
    }

    public boolean a(T value) {
        // Null counts as empty, so a missing collection and [] are treated alike by callers that
        // skip empty values.
        return value == null || value.size() == 0;
    }

    @Override
    public com.fasterxml.jackson.databind.JsonNode getSchema(com.fasterxml.jackson.databind.SerializerProvider provider, Type typeHint) {
        // Builds an array schema node and sets its items to the element schema from the subclass.
        return createSchemaNode("array", true).set("items", contentSchema());
    }

    @Override
    public void acceptJsonFormatVisitor(com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper visitor, JavaType typeHint) throws JsonMappingException {
        // The visitor must not be null here, because expectArrayFormat is called on it directly.
        acceptContentVisitor(visitor.expectArrayFormat(typeHint));
    }
}
