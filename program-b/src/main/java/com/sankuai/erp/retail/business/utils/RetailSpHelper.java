/*
 * Keeps retail screen settings, one-time guide flags and last-used form values as entries in the
 * Application's private SharedPreferences. Each getter reads one key and supplies a fixed default
 * when the key is missing. Each setter writes that same key with apply(). Entries live in one of
 * two files: a per-account file whose name getSpName rebuilds from PassportManager on every call,
 * or a single common file from getCommonSpName. Every method first asks PatchProxy, using the
 * static changeQuickRedirect, whether to dispatch the call; if so, it returns the dispatched
 * result and skips its own body.
 */
package com.sankuai.erp.retail.business.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.passport.PassportManager;

/**
 * Has only static members, so the class holds no state of its own; all lasting values live in the
 * two preference files.
 */
public final class RetailSpHelper {
    /**
     * Passed unchanged to every PatchProxy call in this class, including the calls in the two
     * private file-name helpers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置引导：第一次打开支付界面 指引
     */
    public static boolean isGuideOpenPayFirst() {
        // When PatchProxy takes the call, its Object result is cast to Boolean and unboxed, and
        // the preference file is never opened.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f78c9045aa71ce75773d82aa3a5858e9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f78c9045aa71ce75773d82aa3a5858e9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to true, so the payment guide counts as pending for any account whose file
        // lacks this key, until setGuideOpenPayFirst(false) is stored.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("key_guide_open_pay_first", true);
    }

    /**
     * Stores the flag in the per-account file. After setGuideOpenPayFirst(false), only the current
     * login reads false, because a different avatar URL or user name selects a different file.
     */
    public static void setGuideOpenPayFirst(boolean showGuide) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, while the type array still
        // declares boolean. Every boolean setter in this class follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a8ea5741576b513fb880b88f97d4093b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a8ea5741576b513fb880b88f97d4093b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // apply() updates the in-memory copy at once, so a later getter call in this process
            // sees the new value. The disk write happens in the background and reports no result
            // or error to the caller.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("key_guide_open_pay_first", showGuide).apply();
        }
    }

    /**
     * 设置引导：第一次打开导航界面 指引
     */
    public static boolean isGuideOpenNavigationFirst() {
        // Same dispatch check as the other getters; a dispatched result replaces the stored flag
        // entirely.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0a0970bb437eab51df8a763413abcd25", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0a0970bb437eab51df8a763413abcd25", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Uses the same per-account, default-true pattern as the payment guide, but under its own
        // key, so each guide is dismissed separately.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("key_guide_open_navigation_first", true);
    }

    /**
     * Writing true makes isGuideOpenNavigationFirst report the guide as pending again for the
     * current account.
     */
    public static void setGuideOpenNavigationFirst(boolean showGuide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "de2038734b8860639f7e170f05fefc86", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "de2038734b8860639f7e170f05fefc86", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // This key must match the one read in isGuideOpenNavigationFirst exactly; a mismatch
            // would make the getter always fall back to its default of true.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("key_guide_open_navigation_first", showGuide).apply();
        }
    }

    /**
     * 设置引导：第一次打开货品导航
     */
    public static boolean isGuideOpenGoodsFirstNavigation() {
        // If dispatched, the stored flag is neither read nor consulted.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a43d21d006df9e30317a46f1f5c0da73", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a43d21d006df9e30317a46f1f5c0da73", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Key for the first goods-navigation guide. It is separate from
        // key_guide_after_open_goods_first_navigation, which tracks the follow-up hint.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("key_guide_open_goods_first_navigation", true);
    }

    /**
     * Stores the goods-navigation guide flag for the account that is logged in at call time.
     */
    public static void setGuideOpenGoodsFirstNavigation(boolean showGuide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5e30361965719bd995f4509fe189756b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5e30361965719bd995f4509fe189756b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The file name is resolved at the moment of writing, so a call made right after an
            // account switch records the flag in the new account's file.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("key_guide_open_goods_first_navigation", showGuide).apply();
        }
    }

    /**
     * 设置引导：第一次打开货品 按钮
     */
    public static boolean isGuideOpenGoodsFirstBtn() {
        // A dispatched Boolean is returned in place of the stored value.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ebaa510ab41d6321da7a204ea600e852", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ebaa510ab41d6321da7a204ea600e852", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to true, so a button guide that was never recorded counts as still to be shown.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("key_guide_open_goods_first_btn", true);
    }

    /**
     * Per-account like the other guide flags; clearing it for one account leaves every other
     * account's file untouched.
     */
    public static void setGuideOpenGoodsFirstBtn(boolean showGuide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a1c4dfdb2a46105f90ba90dfc7224d76", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a1c4dfdb2a46105f90ba90dfc7224d76", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Same key as read in isGuideOpenGoodsFirstBtn, written with apply() so the getter
            // sees it at once.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("key_guide_open_goods_first_btn", showGuide).apply();
        }
    }

    /**
     * 设置引导：第一次打开货品导航之后的提示
     */
    public static boolean isGuideAfterOpenGoodsFirstNavigation() {
        // Dispatch check; when accepted, the result is unboxed and returned directly.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "043d22f0c8143426d8d1a64f267cc097", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "043d22f0c8143426d8d1a64f267cc097", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to true and is read from the per-account file. It is stored independently of
        // isGuideOpenGoodsFirstNavigation, so clearing one leaves the other set.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("key_guide_after_open_goods_first_navigation", true);
    }

    /**
     * Records whether the hint after the goods navigation is still pending for this account.
     */
    public static void setGuideAfterOpenGoodsFirstNavigation(boolean showGuide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "934b1e1e46a773a5efa4c83100973c83", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "934b1e1e46a773a5efa4c83100973c83", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Written under its own key; setting it does not touch the first goods-navigation
            // flag.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("key_guide_after_open_goods_first_navigation", showGuide).apply();
        }
    }


    /**
     * 设置引导：导航 更多
     */
    public static boolean isGuideOpenNavigationMore() {
        // Same dispatch check as the other guide getters.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05964967aabf0533e90d14cdad4bb1dd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "05964967aabf0533e90d14cdad4bb1dd", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads key_guide_open_navigation_more from the per-account file, returning true when it
        // is absent.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("key_guide_open_navigation_more", true);
    }

    /**
     * Stores the navigation-more guide flag for the current account.
     */
    public static void setGuideOpenNavigationMore(boolean showGuide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6e8388d7fbcf5db6563e753abefefe87", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6e8388d7fbcf5db6563e753abefefe87", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // apply() keeps the write off the caller's thread, and the getter sees the new value
            // at once.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("key_guide_open_navigation_more", showGuide).apply();
        }
    }

    /**
     * 设置引导：库存设置
     */
    public static boolean isGuideStockSettings() {
        // A dispatched Boolean replaces the stored value.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3961e1ab8b6a25b826f26ed35d228e25", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3961e1ab8b6a25b826f26ed35d228e25", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Stock-settings guide flag; like the other guide flags, it defaults to true in the
        // per-account file.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("key_guide_stock_settings", true);
    }

    /**
     * Writing false hides this guide only for the account that is logged in now.
     */
    public static void setGuideStockSettings(boolean showGuide) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f9f89165080b06da601a55aa9097aace", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showGuide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f9f89165080b06da601a55aa9097aace", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Same key string as isGuideStockSettings reads.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("key_guide_stock_settings", showGuide).apply();
        }
    }

    /**
     * 支付方式提示-是否显示
     */
    public static boolean isPayTypeTipsShouldShow() {
        // Dispatch check; otherwise the flag is read from the per-account file.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "73cc22187217f021e4dae2ca0be3c2b2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "73cc22187217f021e4dae2ca0be3c2b2", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Unlike the guide keys, this key has no key_ prefix; any code that reads it by name must
        // use pay_type_tips_should_show exactly as written. It defaults to true.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getBoolean("pay_type_tips_should_show", true);
    }

    /**
     * Stores whether the payment-type tips should keep showing for the current account.
     */
    public static void setPayTypeTipsShouldShow(boolean shouldShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d76c4d0245b65be0ef05546b5bd975a3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d76c4d0245b65be0ef05546b5bd975a3", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Writes the same un-prefixed key that isPayTypeTipsShouldShow reads.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putBoolean("pay_type_tips_should_show", shouldShow).apply();
        }
    }

    /**
     * 默认支付方式
     */
    public static int getDefaultPayType() {
        // A dispatched Integer is unboxed and returned in place of the stored value.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bd52dfcdb34d17ba002e46cc95373334", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bd52dfcdb34d17ba002e46cc95373334", new Class[0], Integer.TYPE)).intValue();
        }
        // Reads the stored pay type as an int from the per-account file; what each number means is
        // defined by the callers.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), 0).getInt("default_pay_type", Context.MODE_PRIVATE);
    }

    /**
     * Any int is stored as given; no range check is made here.
     */
    public static void setDefaultPayType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, "7bd1812173df6bc4501b71b50ccfac0d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, "7bd1812173df6bc4501b71b50ccfac0d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Key default_pay_type in the per-account file, so each account keeps its own default
            // pay type.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putInt("default_pay_type", i).apply();
        }
    }

    /**
     * 小票打印设置
     */
    public static boolean isPrintTicketSettle() {
        // Dispatch check before the common file is opened.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc62c09f057f7ffec62c6a4effee760f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc62c09f057f7ffec62c6a4effee760f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Read from the common file, so this print setting is shared by every account on the
        // device and survives an account switch. It defaults to true.
        return AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).getBoolean("print_ticket_settle", true);
    }

    /**
     * Turning this off affects every account, because getCommonSpName ignores who is logged in.
     */
    public static void setPrintTicketSettle(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "49b4816f07f37fdbbf69b8291fde72be", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "49b4816f07f37fdbbf69b8291fde72be", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Writes print_ticket_settle in the common file with apply().
            AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).edit().putBoolean("print_ticket_settle", enabled).apply();
        }
    }

    /**
     * Refund-ticket printing flag, read from the common file.
     */
    public static boolean isPrintTicketRefund() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c77d883e73e904c3dfbca6012841a1a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c77d883e73e904c3dfbca6012841a1a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to true when the key has never been written.
        return AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).getBoolean("print_ticket_refund", true);
    }

    /**
     * Shared across accounts, like every print setting in this class.
     */
    public static void setPrintTicketRefund(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "66584dd0f3c1a4079468f9b168f2b41a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "66584dd0f3c1a4079468f9b168f2b41a", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Same key as isPrintTicketRefund reads.
            AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).edit().putBoolean("print_ticket_refund", enabled).apply();
        }
    }

    /**
     * Stock-ticket printing flag, kept in the common file.
     */
    public static boolean isPrintTicketStock() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4999f5c1f48db4598e534c357b7e527b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4999f5c1f48db4598e534c357b7e527b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The only print flag that defaults to false: stock tickets count as off until
        // setPrintTicketStock(true) is stored.
        return AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).getBoolean("print_ticket_stock", false);
    }

    /**
     * Writing true switches stock-ticket printing on for every account at once.
     */
    public static void setPrintTicketStock(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "589a584c25ca06e91838fee7f153a9d2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "589a584c25ca06e91838fee7f153a9d2", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Writes print_ticket_stock in the common file.
            AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).edit().putBoolean("print_ticket_stock", enabled).apply();
        }
    }

    /**
     * Dispatch check, as in the other print getters.
     */
    public static boolean isPrintTicketRelRefund() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2adaa05156af3079e81bc047853fb9c3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2adaa05156af3079e81bc047853fb9c3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Key print_ticket_rel_refund is distinct from print_ticket_refund. The two flags are
        // stored and read independently, and both default to true.
        return AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).getBoolean("print_ticket_rel_refund", true);
    }

    /**
     * Stores the rel-refund print flag in the common file.
     */
    public static void setPrintTicketRelRefund(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4cb6144405904af2d98b4992a53fb70d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "4cb6144405904af2d98b4992a53fb70d", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Written with apply(); the result is visible at once to isPrintTicketRelRefund.
            AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).edit().putBoolean("print_ticket_rel_refund", enabled).apply();
        }
    }

    /**
     * 库存 最近一次选择的供应商
     */
    public static void setStockLastSupplier(String supplier) {
        // When dispatched, the supplier string is passed through as the only argument.
        if (PatchProxy.isSupport(new Object[]{supplier}, null, changeQuickRedirect, true, "15f8e5967cf9b13e0f1ff5d086e31093", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{supplier}, null, changeQuickRedirect, true, "15f8e5967cf9b13e0f1ff5d086e31093", new Class[]{String.class}, Void.TYPE);
        } else {
            // Per-account, so each account keeps its own last supplier. On Android, putString with
            // null removes the key, after which the getter returns its empty-string default.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putString("stock_last_supplier", supplier).apply();
        }
    }

    /**
     * Dispatch check; a dispatched result is cast to String and returned as is.
     */
    public static String getStockLastSupplier() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "71967183efdd00ebc3d0ca255135d548", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "71967183efdd00ebc3d0ca255135d548", new Class[0], String.class);
        }
        // Returns "" when nothing is stored for this account, so callers can test isEmpty() for
        // the never-chosen case.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getString("stock_last_supplier", "");
    }

    /**
     * 库存 最近一次选择的原因
     */
    public static void setStockLastReason(String reason) {
        // The reason string is forwarded unchanged when the call is dispatched.
        if (PatchProxy.isSupport(new Object[]{reason}, null, changeQuickRedirect, true, "3b88740de4df7f1792df5fdea5fe7884", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reason}, null, changeQuickRedirect, true, "3b88740de4df7f1792df5fdea5fe7884", new Class[]{String.class}, Void.TYPE);
        } else {
            // Stored under stock_last_reason in the per-account file, next to the last supplier.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putString("stock_last_reason", reason).apply();
        }
    }

    /**
     * Dispatch check before the per-account file is read.
     */
    public static String getStockLastReason() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "44a907207ad8b97dfd3184206aff868f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "44a907207ad8b97dfd3184206aff868f", new Class[0], String.class);
        }
        // Empty string when no reason was saved for this account.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getString("stock_last_reason", "");
    }

    /**
     * 商品导入导出 导入邮箱
     */
    public static void setImportGoodsEmail(String email) {
        // When dispatched, the email value is passed through without being stored here.
        if (PatchProxy.isSupport(new Object[]{email}, null, changeQuickRedirect, true, "588bd122efcc3d76584095dc6830466d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{email}, null, changeQuickRedirect, true, "588bd122efcc3d76584095dc6830466d", new Class[]{String.class}, Void.TYPE);
        } else {
            // The import address goes to the common file, so it is shared by every account on the
            // device; no format check is made on the text.
            AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).edit().putString("import_goods_email", email).apply();
        }
    }

    /**
     * Dispatch check; otherwise the address is read from the common file.
     */
    public static String getImportGoodsEmail() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2454638f4ae8172b479cc62de2313702", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2454638f4ae8172b479cc62de2313702", new Class[0], String.class);
        }
        // Returns "" when no import address has been saved.
        return AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).getString("import_goods_email", "");
    }

    /**
     * 商品导入导出 导出邮箱
     */
    public static void setExportGoodsEmail(String email) {
        // The export address is forwarded unchanged when the call is dispatched.
        if (PatchProxy.isSupport(new Object[]{email}, null, changeQuickRedirect, true, "a08ed5ad3b00c65ad2aa80c1fef7bfe7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{email}, null, changeQuickRedirect, true, "a08ed5ad3b00c65ad2aa80c1fef7bfe7", new Class[]{String.class}, Void.TYPE);
        } else {
            // Uses a separate key from the import address, so saving an export address leaves the
            // stored import address unchanged.
            AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).edit().putString("export_goods_email", email).apply();
        }
    }

    /**
     * Dispatch check before the common file is read.
     */
    public static String getExportGoodsEmail() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3861cc217a2f9d6d2580bfe65d51a704", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3861cc217a2f9d6d2580bfe65d51a704", new Class[0], String.class);
        }
        // Empty string when no export address was stored on this device.
        return AppUtils.getApplication().getSharedPreferences(getCommonSpName(), Context.MODE_PRIVATE).getString("export_goods_email", "");
    }

    /**
     * 记录上次的计数，未记录时为 -1
     *
     * @param number 计数
     */
    public static void setCountNumber(int number) {
        // When dispatched, the count is boxed as an Integer for PatchProxy.
        if (PatchProxy.isSupport(new Object[]{new Integer(number)}, null, changeQuickRedirect, true, "4c722e3648d6d764b1151a3a37637651", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(number)}, null, changeQuickRedirect, true, "4c722e3648d6d764b1151a3a37637651", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Stored per account. Writing -1 makes the value indistinguishable from "never
            // recorded", since getCountNumber uses -1 as its default.
            AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).edit().putInt("key_count_number", number).apply();
        }
    }

    /**
     * Dispatch check; the result is unboxed from Integer.
     */
    public static int getCountNumber() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "37257523d9bbedadc79cf7a123091e2f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "37257523d9bbedadc79cf7a123091e2f", new Class[0], Integer.TYPE)).intValue();
        }
        // On an account file without this key, this returns -1. After setCountNumber(5) is
        // applied, it returns 5.
        return AppUtils.getApplication().getSharedPreferences(getSpName(), Context.MODE_PRIVATE).getInt("key_count_number", -1);
    }

    /**
     * 按当前账号区分的 SharedPreferences 文件名
     */
    private static String getSpName() {
        // The name is built fresh on every call, not cached, so each per-account getter and setter
        // follows whichever account PassportManager reports at that moment.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2a317d308e9313038b26406d70d3c76a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2a317d308e9313038b26406d70d3c76a", new Class[0], String.class);
        }
        // The name is built as prefix, avatar URL with each '/' replaced by '_', "_", user name,
        // with no separator after the prefix. For example, avatar "pic" and user "cashier" give "sp_retailpic_cashier". A
        // change in either value selects a different file, and a null from either call becomes the
        // text "null".
        return "sp_retail" + String.valueOf(PassportManager.getAvatarUrl()).replace('/', '_') + "_" + PassportManager.getUserName();
    }

    /**
     * 不区分账号的公共 SharedPreferences 文件名
     */
    private static String getCommonSpName() {
        // Goes through the same PatchProxy check as every other method, so even this fixed name
        // can be replaced by a dispatched value.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "18e2fde9835d8cd7717eb4a7b9478ed9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "18e2fde9835d8cd7717eb4a7b9478ed9", new Class[0], String.class);
        }
        // A fixed name with a trailing underscore, independent of the logged-in account. The four
        // print flags and the two goods email addresses are kept in this file.
        return "sp_retail_common_";
    }
}
