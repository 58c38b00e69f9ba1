/*
 * Holds one preference rule as two halves built the same way: a condition side and a preference
 * side. Each side has a scope code, a count and a list of MemberDishs, and preferenceValue exists
 * only on the preference side. The class does no checks or computation. Getters return the stored
 * lists themselves, and unset lists stay null.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

public class MemberPreferenceRules {
    private int conditionScope;
    private int conditionCount;
    /**
     * Null until set. The setter keeps the caller's list rather than a copy, so outside edits show
     * here.
     */
    private List<MemberDishs> conditionDishes;
    private int preferenceValue;
    private int preferenceScope;
    private int preferenceCount;
    private List<MemberDishs> preferenceDishes;

    public int getConditionScope() {
        return conditionScope;
    }

    public void setConditionScope(int conditionScope) {
        this.conditionScope = conditionScope;
    }

    public int getConditionCount() {
        return conditionCount;
    }

    public void setConditionCount(int conditionCount) {
        this.conditionCount = conditionCount;
    }

    public List<MemberDishs> getConditionDishes() {
        return conditionDishes;
    }

    public void setConditionDishes(List<MemberDishs> conditionDishes) {
        this.conditionDishes = conditionDishes;
    }

    public int getPreferenceValue() {
        return preferenceValue;
    }

    public void setPreferenceValue(int preferenceValue) {
        this.preferenceValue = preferenceValue;
    }

    public int getPreferenceScope() {
        return preferenceScope;
    }

    public void setPreferenceScope(int preferenceScope) {
        this.preferenceScope = preferenceScope;
    }

    public int getPreferenceCount() {
        return preferenceCount;
    }

    public void setPreferenceCount(int preferenceCount) {
        this.preferenceCount = preferenceCount;
    }

    public List<MemberDishs> getPreferenceDishes() {
        return preferenceDishes;
    }

    public void setPreferenceDishes(List<MemberDishs> preferenceDishes) {
        this.preferenceDishes = preferenceDishes;
    }
}
