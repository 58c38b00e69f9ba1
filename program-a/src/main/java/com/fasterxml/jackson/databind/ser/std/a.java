package com.fasterxml.jackson.databind.ser.std;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * Base for serializers whose contents are written as an array.
 */
public abstract class a<T> extends com.fasterxml.jackson.databind.ser.g<T> {
    /**
     * Null when built with the class-only constructor.
     */
    protected final com.fasterxml.jackson.databind.c c;

    protected abstract void a(T value, JsonGenerator jgen, com.fasterxml.jackson.databind.l provider) throws IOException, JsonGenerationException;

    protected a(Class<T> t) {
        super(t);
        this.c = null;
    }

    protected a(Class<T> t, com.fasterxml.jackson.databind.c property) {
        super(t);
        this.c = property;
    }

    protected a(a<?> base, com.fasterxml.jackson.databind.c property) {
        super(base._handledType, false);
        this.c = property;
    }

    @Override
    public final void serialize(T value, JsonGenerator jgen, com.fasterxml.jackson.databind.l provider) throws IOException, JsonGenerationException {
        // With single-element unwrapping enabled and a(value) true, the contents go out with no
        // surrounding jgen.g() and jgen.h() calls.
        if (provider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED) && a(value)) {
            a(value, jgen, provider);
            return;
        }
        jgen.g();
        a(value, jgen, provider);
        jgen.h();
    }

    @Override
    public final void serializeWithType(T value, JsonGenerator jgen, com.fasterxml.jackson.databind.l provider, com.fasterxml.jackson.databind.jsontype.e typeSer) throws IOException, JsonGenerationException {
        // Type information brackets the contents instead of g and h. The unwrapping feature is not
        // checked on this path.
        typeSer.c(value, jgen);
        a(value, jgen, provider);
        typeSer.f(value, jgen);
    }
}
