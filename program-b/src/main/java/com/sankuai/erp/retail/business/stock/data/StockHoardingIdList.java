/*
 * Builds request bodies for batch operations on hoarding alarms and rules. Alarms wraps alarm ids
 * and Rules wraps rule ids, each in one list field whose JSON name is fixed by @SerializedName.
 * The outer final class only holds the two nested classes. Each create factory turns its varargs
 * into a list, so create(1L, 2L) yields [1, 2].
 */
package com.sankuai.erp.retail.business.stock.data;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public final class StockHoardingIdList {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 批量操作请求体辅助类
     */
    public static class Alarms {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("alarmIds")
        public List<Long> alarmIds;

        /**
         * Arrays.asList returns a fixed-size list backed by the varargs array, so set works but
         * add and remove throw. With no arguments the array is empty and so is the list. Passing
         * an explicit null array leaves alarmIds null.
         */
        public static Alarms create(Long... alarmIds) {
            if (PatchProxy.isSupport(new Object[]{alarmIds}, (Object) null, changeQuickRedirect, true, "67eb1fa7c5ed25a19d1d0d3c0f086098", 4611686018427387904L, new Class[]{Long[].class}, Alarms.class)) {
                return (Alarms) PatchProxy.accessDispatch(new Object[]{alarmIds}, (Object) null, changeQuickRedirect, true, "67eb1fa7c5ed25a19d1d0d3c0f086098", new Class[]{Long[].class}, Alarms.class);
            }
            Alarms result = new Alarms();
            result.alarmIds = alarmIds != null ? Arrays.asList(alarmIds) : null;
            return result;
        }

        public Alarms() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0caf273a208939fa71d67d9e17aeea98", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0caf273a208939fa71d67d9e17aeea98", new Class[0], Void.TYPE);
            }
        }
    }

    public static class Rules {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("alarmRuleIds")
        public List<Long> alarmRuleIds;

        /**
         * Converts rule ids the same way Alarms.create converts alarm ids, with the same
         * fixed-size and null behaviour.
         */
        public static Rules create(Long... ruleIds) {
            if (PatchProxy.isSupport(new Object[]{ruleIds}, (Object) null, changeQuickRedirect, true, "1cf30590917801ff6a134b80779a01fb", 4611686018427387904L, new Class[]{Long[].class}, Rules.class)) {
                return (Rules) PatchProxy.accessDispatch(new Object[]{ruleIds}, (Object) null, changeQuickRedirect, true, "1cf30590917801ff6a134b80779a01fb", new Class[]{Long[].class}, Rules.class);
            }
            Rules result = new Rules();
            result.alarmRuleIds = ruleIds != null ? Arrays.asList(ruleIds) : null;
            return result;
        }

        public Rules() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6d4d8ed9a67427187bb89ad131f023d", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6d4d8ed9a67427187bb89ad131f023d", new Class[0], Void.TYPE);
            }
        }
    }
}
