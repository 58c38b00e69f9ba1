/*
 * Wraps the attribute price rule as one immutable int, built from a number or from the stored
 * setting text. Attribute.sort orders attributes by it, with 0 and 1 as the only values it acts
 * on, and equality and hash follow the value alone.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * 附加属性加价规则（PosSettings 的 attributePriceRule）：决定属性参与计价的先后顺序；-1 为未设置
 */
public class AttributePriceRuleSetting implements Serializable {
    private final int value;

    public AttributePriceRuleSetting(int value) {
        this.value = value;
    }

    /**
     * From the stored setting text; an empty or unreadable text gives rule 0.
     */
    public AttributePriceRuleSetting(String value) {
        int rule = 0;
        try {
            // Surrounding spaces are dropped first, so " 1 " gives 1, while "1.5" fails to parse
            // and falls back to 0.
            rule = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            rule = 0;
        }
        this.value = rule;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return value == ((AttributePriceRuleSetting) o).value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
