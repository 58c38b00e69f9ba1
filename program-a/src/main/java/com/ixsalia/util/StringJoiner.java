/*
 * Joins strings with a delimiter and an optional prefix and suffix. The first add starts the
 * buffer with the prefix, each later add writes the delimiter first, and toString adds the suffix
 * only to its output. With "," and "[" "]", adding a and b gives "[a,b]", and with no adds
 * toString returns "[]".
 */
package com.ixsalia.util;

public final class StringJoiner {
    private StringBuilder value;
    private String prefix;
    private final String delimiter;
    private String emptyValue;
    private final String suffix;

    public StringJoiner(CharSequence delimiter) {
        this(delimiter, "", "");
    }

    public StringJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        if(prefix == null) {
            throw new NullPointerException("The prefix must not be null");
        } else if(delimiter == null) {
            throw new NullPointerException("The prefix must not be null");
        } else if(suffix == null) {
            throw new NullPointerException("The prefix must not be null");
        } else {
            this.prefix = prefix.toString();
            this.delimiter = delimiter.toString();
            this.suffix = suffix.toString();
            this.emptyValue = this.prefix + this.suffix;
        }
    }

    /**
     * Starting the buffer lazily lets toString tell "no adds" from "an empty string was added":
     * after add(""), value exists and holds just the prefix.
     */
    private StringBuilder prepareBuffer() {
        if(this.value != null) {
            this.value.append(this.delimiter);
        } else {
            this.value = (new StringBuilder()).append(this.prefix);
        }

        return this.value;
    }

    /**
     * A null element is appended as the text "null" by StringBuilder.
     */
    public StringJoiner add(CharSequence newElement) {
        this.prepareBuffer().append(newElement);
        return this;
    }


    public String toString() {
        if(this.value == null) {
            return this.emptyValue;
        } else if(this.suffix.equals("")) {
            return this.value.toString();
        } else {
            // The suffix is appended and then cut off by restoring the length, so later adds
            // continue after the last element rather than after the suffix.
            int initialLength = this.value.length();
            String result = this.value.append(this.suffix).toString();
            this.value.setLength(initialLength);
            return result;
        }
    }
}
