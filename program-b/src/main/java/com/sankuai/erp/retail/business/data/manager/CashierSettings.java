/*
 * Reads and writes cashier settings in a SharedPreferences file named from a fixed prefix, the
 * host name and the current passport ticket, so each login and host keeps its own values. The
 * three mode settings are mirrored in ValueLiveData holders, and their setters post to the holder
 * after writing the preference. The three boolean flags are read and written directly. getInstance
 * throws away the singleton when the ticket no longer matches the one recorded at construction, so
 * the next instance reads the new user's file.
 */
package com.sankuai.erp.retail.business.data.manager;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.viewmodel.ValueLiveData;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;

/**
 * 收银设置管理类，包括收银模式、找零模式、商品及促销提示等配置。
 */
public final class CashierSettings {

    private static final LazySingleton<CashierSettings> instance = new LazySingleton<CashierSettings>() {
        @NonNull
        @Override
        public CashierSettings create() {
            return new CashierSettings();
        }
    };

    private ValueLiveData<Integer> cashierMode;
    private ValueLiveData<Integer> cashOddMode;
    private ValueLiveData<Integer> noCashOddMode;

    /**
     * This is static so getInstance can compare it without building an instance. It holds the
     * ticket seen by the most recent constructor.
     */
    private static String userId;

    public CashierSettings() {

        // Seeded from the stored preferences, so a fresh instance starts with the saved modes of
        // the current user.
        cashierMode = new ValueLiveData<>(getCashierMode());
        cashOddMode = new ValueLiveData<>(getCashOddMode());
        noCashOddMode = new ValueLiveData<>(getNoCashOddMode());

        userId = PassportManager.getTicket();

        observeCashierMode();
        observeCashOddMode();
        observeNoCashOddMode();
    }

    public static CashierSettings getInstance() {
        // TextUtils.equals treats two nulls as equal. A ticket change, for example a different
        // user signing in, resets the lazy holder, so get builds a new instance.
        if (!TextUtils.equals(PassportManager.getTicket(), userId)) {
            instance.reset();
        }
        return instance.get();
    }

    private SharedPreferences getPreferences() {
        // After a ticket change the name differs, which opens a different preferences file, so no
        // settings carry over between users.
        return AppUtils.getApplication().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    public String getPreferenceName() {
        return SP_NAME + HostConfig.getHostName() + PassportManager.getTicket();
    }

    /**
     * 获取收银模式
     */
    public int getCashierMode() {
        return getPreferences().getInt("key_cashier_mode", 1);
    }

    /**
     * 观察收银模式
     */
    public LiveData<Integer> observeCashierMode() {
        // getValue is unboxed and compared with the int that was read, so the check is by value;
        // posting only on a change avoids notifying observers with the same mode.
        int mode = getPreferences().getInt("key_cashier_mode", 1);
        if (cashierMode.getValue() == null || cashierMode.getValue() != mode) {
            cashierMode.postValue(mode);
        }
        return cashierMode;
    }

    /**
     * 设置收银模式
     *
     * @param mode 收银模式
     */
    public void setCashierMode(int mode) {
        // The preference is written only when the value differs from the stored preference. postValue
        // delivers later, so getValue can still show the previous mode right after a set.
        if (cashierMode.getValue() == null || mode != getCashierMode()) {
            // apply writes to disk asynchronously, but the in-memory preferences are updated at
            // once, so a following getCashierMode already sees the new mode.
            getPreferences().edit().putInt("key_cashier_mode", mode).apply();
            cashierMode.postValue(mode);
        }
    }

    /**
     * 获取现金找零模式
     */
    public int getCashOddMode() {
        return getPreferences().getInt("key_cashier_cash_odd_mode", 1);
    }

    /**
     * 观察现金找零模式
     */
    public LiveData<Integer> observeCashOddMode() {
        // 如果内容有所变化
        int mode = getPreferences().getInt("key_cashier_cash_odd_mode", 1);
        if (cashOddMode.getValue() == null || cashOddMode.getValue() != mode) {
            cashOddMode.postValue(mode);
        }
        return cashOddMode;
    }

    /**
     * 设置现金找零模式
     *
     * @param mode 现金找零模式
     */
    public void setCashOddMode(int mode) {
        if (cashOddMode.getValue() == null || mode != getCashOddMode()) {
            getPreferences().edit().putInt("key_cashier_cash_odd_mode", mode).apply();
            cashOddMode.postValue(mode);
        }
    }

    /**
     * 获取非现金找零模式
     */
    public int getNoCashOddMode() {
        // Defaults to 0, unlike the other two modes, which default to 1.
        return getPreferences().getInt("key_cashier_no_cash_odd_mode", 0);
    }

    /**
     * 非现金找零模式
     */
    public LiveData<Integer> observeNoCashOddMode() {
        int mode = getPreferences().getInt("key_cashier_no_cash_odd_mode", 0);
        if (noCashOddMode.getValue() == null || noCashOddMode.getValue() != mode) {
            noCashOddMode.postValue(mode);
        }
        return noCashOddMode;
    }

    /**
     * 设置非现金找零模式
     *
     * @param mode 非现金找零模式
     */
    public void setNoCashOddMode(int mode) {
        if (noCashOddMode.getValue() == null || mode != getNoCashOddMode()) {
            getPreferences().edit().putInt("key_cashier_no_cash_odd_mode", mode).apply();
            noCashOddMode.postValue(mode);
        }
    }

    public boolean isGoodsEditMore() {
        // These flags have no LiveData, so callers see a change only when they read the flag
        // again.
        return getPreferences().getBoolean("key_goods_edit_more", false);
    }

    public void setGoodsEditMore(boolean value) {
        getPreferences().edit().putBoolean("key_goods_edit_more", value).apply();
    }

    public boolean isShowGoodsTips() {
        return getPreferences().getBoolean("KEY_GOODS_SHOW_TIPS", true);
    }

    public void setShowGoodsTips(boolean value) {
        getPreferences().edit().putBoolean("KEY_GOODS_SHOW_TIPS", value).apply();
    }

    public boolean isShowPromotionTips() {
        return getPreferences().getBoolean("KEY_PROMOTION_SHOW_TIPS", true);
    }

    public void setShowPromotionTips(boolean value) {
        getPreferences().edit().putBoolean("KEY_PROMOTION_SHOW_TIPS", value).apply();
    }

    /**
     * Prefix of the preferences file name; getPreferenceName appends the host name and the ticket
     * to it.
     */
    private static final String SP_NAME = "retail_cashier_setting";
}
