package com.fasterxml.jackson.databind.ser.std;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Base for serializers of Collection types. Subclasses provide the item schema and the array
 * visit.
 */
public abstract class ad<T extends Collection<?>> extends ak {
    protected abstract void a(com.fasterxml.jackson.databind.jsonFormatVisitors.b arrayVisitor) throws JsonMappingException;

    protected abstract com.fasterxml.jackson.databind.f a();

    protected ad(Class cls) {
        super(cls, false);
    }

    @Override
    public boolean isEmpty(Object value) {
        // Unchecked cast: value is assumed to be a Collection of T.
        return a((T) (Collection) value);
    }

    public boolean a(T value) {
        // Null and zero-size collections both count as empty.
        return value == null || value.size() == 0;
    }

    @Override
    public com.fasterxml.jackson.databind.f getSchema(com.fasterxml.jackson.databind.l provider, Type typeHint) {
        // An array schema whose "items" entry comes from the subclass.
        return createSchemaNode("array", true).a("items", a());
    }

    @Override
    public void acceptJsonFormatVisitor(com.fasterxml.jackson.databind.jsonFormatVisitors.f visitor, JavaType typeHint) throws JsonMappingException {
        // The visitor must not be null here, because b is called on it directly.
        a(visitor.b(typeHint));
    }
}
