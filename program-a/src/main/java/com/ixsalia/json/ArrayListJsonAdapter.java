/*
 * A Moshi adapter base that reads a JSON array into a new collection and writes a collection as a
 * JSON array. Each element goes through an adapter for the element type. createAdapter looks up
 * that element adapter from the Moshi instance and wraps it in the ArrayList-backed subclass.
 * FACTORY exposes CollectionAdapterFactory for registration on a Moshi builder.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public abstract class ArrayListJsonAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {
    public static final JsonAdapter.Factory FACTORY = new CollectionAdapterFactory();

    static <T> JsonAdapter<Collection<T>> createAdapter(Type type, Moshi moshi) {
        // Extracts the element type, for example String from ArrayList<String>.
        Type elementType = Types.collectionElementType(type, Collection.class);
        JsonAdapter<T> elementAdapter = moshi.adapter(elementType);

        return new ArrayListJsonAdapterImpl(elementAdapter);
    }

    @Override
    public String toString() {
        // Describes the adapter through its element adapter, so it reads as the element adapter's
        // text followed by .collection().
        return elementAdapter + ".collection()";
    }

    private final JsonAdapter<T> elementAdapter;

    ArrayListJsonAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    /**
     * Subclasses supply the empty collection to fill, which fixes the concrete type that fromJson
     * returns.
     */
    abstract C newCollection();

    @Override
    public C fromJson(JsonReader reader) throws IOException {
        C result = newCollection();
        // The reader must be at an array start, or beginArray throws; a JSON null is handled
        // earlier by the nullSafe wrapper that the factory adds.
        reader.beginArray();
        while (reader.hasNext()) {
            // Elements are added in array order, and each element adapter decides how a null
            // element is read.
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, C values) throws IOException {
        writer.beginArray();
        for (T value : values) {
            elementAdapter.toJson(writer, value);
        }
        writer.endArray();
    }
}
