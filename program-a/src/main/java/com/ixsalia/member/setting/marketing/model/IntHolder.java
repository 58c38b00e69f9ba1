/*
 * Wraps one int that is set in the constructor and can only be read afterwards.
 */
package com.ixsalia.member.setting.marketing.model;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
