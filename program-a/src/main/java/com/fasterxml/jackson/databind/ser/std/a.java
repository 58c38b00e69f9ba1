/*
 * Writes a value as a JSON array while subclasses emit only the elements through
 * serializeContents. The two final entry points add the framing around that call: serialize adds
 * array start and end markers, and serializeWithType adds a type prefix and suffix. Subclasses
 * therefore control how elements are written but not how the array is opened or closed. The
 * optional BeanProperty is fixed at construction and is null when only a class is given.
 */
package com.fasterxml.jackson.databind.ser.std;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

public abstract class a<T> extends com.fasterxml.jackson.databind.ser.ContainerSerializer<T> {
    protected final com.fasterxml.jackson.databind.BeanProperty _property;

    /**
     * Writes only the elements. The caller has already written the array start or type prefix and
     * writes the matching end after this returns, so implementations must not open or close the
     * array themselves.
     */
    protected abstract void serializeContents(T value, JsonGenerator jgen, com.fasterxml.jackson.databind.SerializerProvider provider) throws IOException, JsonGenerationException;

    protected a(Class<T> t) {
        super(t);
        this._property = null;
    }

    protected a(Class<T> t, com.fasterxml.jackson.databind.BeanProperty property) {
        super(t);
        this._property = property;
    }

    /**
     * Takes the handled type from an existing instance, so a variant bound to another property
     * serializes the same class.
     */
    protected a(a<?> base, com.fasterxml.jackson.databind.BeanProperty property) {
        super(base._handledType, false);
        this._property = property;
    }

    @Override
    public final void serialize(T value, JsonGenerator jgen, com.fasterxml.jackson.databind.SerializerProvider provider) throws IOException, JsonGenerationException {
        // With single-element unwrapping enabled and hasSingleElement(value) true, the contents go out with no
        // surrounding writeStartArray() and writeEndArray() calls.
        if (provider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED) && hasSingleElement(value)) {
            serializeContents(value, jgen, provider);
            return;
        }
        jgen.writeStartArray();
        serializeContents(value, jgen, provider);
        jgen.writeEndArray();
    }

    @Override
    public final void serializeWithType(T value, JsonGenerator jgen, com.fasterxml.jackson.databind.SerializerProvider provider, com.fasterxml.jackson.databind.jsontype.TypeSerializer typeSer) throws IOException, JsonGenerationException {
        // Type information brackets the contents instead of the array start and end. The unwrapping feature is not
        // checked on this path.
        typeSer.writeTypePrefixForArray(value, jgen);
        serializeContents(value, jgen, provider);
        typeSer.writeTypeSuffixForArray(value, jgen);
    }
}
