package com.ixsalia.print.cardreader;

import java.io.Serializable;

/**
 * What a card reader reads: 1 IC cards, 2 magnetic stripe cards.
 */
public final class CardReaderUsage implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final CardReaderUsage USAGE_IC = new CardReaderUsage(1);
    public static final CardReaderUsage USAGE_MAGNETIC = new CardReaderUsage(2);

    private final int code;

    private CardReaderUsage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The usage with this code, or null for an unknown code. */
    public static CardReaderUsage getUsage(int code) {
        switch (code) {
            case 1:
                return USAGE_IC;
            case 2:
                return USAGE_MAGNETIC;
            default:
                return null;
        }
    }

    /** Keeps the two constants unique after deserialization. */
    private Object readResolve() {
        CardReaderUsage usage = getUsage(code);
        return usage != null ? usage : this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CardReaderUsage && ((CardReaderUsage) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
