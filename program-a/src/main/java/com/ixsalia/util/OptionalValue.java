package com.ixsalia.util;

import java.util.NoSuchElementException;

/**
 * A value that may be absent. {@link #empty()} always gives the same instance, so an absent value
 * can also be told by identity.
 */
public final class OptionalValue<T> {

    private static final OptionalValue<?> EMPTY = new OptionalValue<>(null);

    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> empty() {
        return (OptionalValue<T>) EMPTY;
    }

    /**
     * @throws NullPointerException when value is null
     */
    public static <T> OptionalValue<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new OptionalValue<>(value);
    }

    public boolean isEmpty() {
        return value == null;
    }

    /**
     * @throws NoSuchElementException when empty
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptionalValue)) {
            return false;
        }
        Object other = ((OptionalValue<?>) o).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "OptionalValue.empty" : "OptionalValue[" + value + "]";
    }
}
