/*
 * Reads and writes typed shop settings through one SharedPreferences file chosen by the logged-in
 * shop id. getInstance compares the cached instance with the current application and shop id, and
 * builds a new one when either differs, so a shop switch moves all later reads and writes to the
 * new shop's file. Getters fall back to a default for an absent key, and setters write with apply.
 * A few getters hand off to PosSettings instead of reading the file.
 */
package com.ixsalia.db;

import com.ixsalia.util.GlobalConfig;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * Shop configuration used by the scale, label, member and payment features. It reads and
 * writes the same per-shop settings file as {@link PosSettings}, so a setting known to both
 * has one value.
 */
public final class LQKConfiguration {

    /**
     * Replaced rather than locked: getInstance swaps in a new object whenever the shop changes,
     * and volatile makes the new one visible to other threads.
     */
    private static volatile LQKConfiguration instance;

    private final String shopId;

    private final Context context;

    private final SharedPreferences preferences;

    private LQKConfiguration(Context context, String shopId) {
        // A null shop id is kept as empty, so with no shop logged in the file is named
        // "pos_settings_".
        this.shopId = shopId == null ? "" : shopId;
        this.context = context;
        // Example: shop id 42 gives the file "pos_settings_42". MODE_PRIVATE keeps the file to
        // this app.
        preferences = context.getSharedPreferences("pos_settings_" + this.shopId, Context.MODE_PRIVATE);
    }

    /**
     * The configuration of the shop that is logged in now.
     */
    public static LQKConfiguration getInstance() {
        // Read once into a local, so the checks and the return all use the same instance even if
        // another thread replaces the field meanwhile.
        LQKConfiguration current = instance;
        Context context = GlobalConfig.INSTANCE.getApplication();
        // The shop id is read from the preference manager on every call, so callers should not
        // keep the returned object across a shop change.
        String shopId = new IxsaliaPreferenceManager(context).getShopId();
        // The context is compared by identity, and the shop id is normalised as in the
        // constructor, so a null id matches a cached empty one. There is no lock, so two threads
        // that see a change together may each build an instance; both use the same file name.
        if (current == null || current.context != context || !current.shopId.equals(shopId == null ? "" : shopId)) {
            current = new LQKConfiguration(context, shopId);
            instance = current;
        }
        return current;
    }

    public boolean hasScaleCode() {
        // True once the key is stored, even with the value 0. getScaleCode also returns 0 when the
        // key is absent, so this call is what tells the two cases apart.
        return preferences.contains("scaleCode");
    }

    // ---------------------------------------------------------------- storage

    private boolean getBoolean(String key, boolean defaultValue) {
        // As with SharedPreferences generally, reading a key that was stored under another type
        // throws ClassCastException, so each key must keep one type.
        return preferences.getBoolean(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    private float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    private double getDouble(String key, double defaultValue) {
        // Doubles are stored as strings because SharedPreferences has no double type. An absent
        // key, or text such as "6%", gives the default, while "0.06" gives 0.06.
        String value = preferences.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after the set sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // ---------------------------------------------------------------- settings

    public String getAcceptSmsPhone() {
        return getString("acceptSmsPhone", "");
    }

    public void setAcceptSmsPhone(String value) {
        putString("acceptSmsPhone", value);
    }

    public boolean isAiAddSingleProduct() {
        return getBoolean("aiAddSingleProduct", false);
    }

    public boolean isAiRecognitionPriority() {
        return getBoolean("aiRecognitionPriority", false);
    }

    public int getAliMode() {
        return getInt("aliMode", 0);
    }

    public boolean isAutoConfirm() {
        return getBoolean("autoConfirm", false);
    }

    public void setAutoConfirm(boolean value) {
        putBoolean("autoConfirm", value);
    }

    public String getChargeSpareField5() {
        return getString("chargeSpareField5", "");
    }

    public int getComputationalPowerModeType() {
        return getInt("computationalPowerModeType", 0);
    }

    public String getComputationalPowerModeTypes() {
        return getString("computationalPowerModeTypes", "");
    }

    public int getCostPriceMode() {
        return getInt("costPriceMode", 0);
    }

    public String getCurrencySymbol() {
        return getString("currencySymbol", "");
    }

    public long getCurrentTagTemplateId() {
        // Stored as a long; a value written under this key as an int would throw when read here.
        return getLong("currentTagTemplateId", 0L);
    }

    public int getDataSourceMode() {
        return getInt("dataSourceMode", 0);
    }

    public int getDataSourceType() {
        return getInt("dataSourceType", 0);
    }

    /** The amounts' decimal places: the shop's decimals setting, which PosSettings keeps in this file. */
    public String getDecimalDigits() {
        // The int is turned into text, so an unset value gives "2".
        return String.valueOf(getInt("decimals", 2));
    }

    public boolean isDouYinCouponEnabled() {
        // Kept by PosSettings; this class does not read it from its own file.
        return PosSettings.getInstance().isOpenDouYinCoupon();
    }

    public boolean isHandScaleEnabled() {
        // Stored under "weightUnitEnabled", not under a key named after the method.
        return getBoolean("weightUnitEnabled", false);
    }

    public void setHasLowStockProduct(boolean value) {
        putBoolean("hasLowStockProduct", value);
    }

    public boolean isHasLowStockProduct() {
        return getBoolean("hasLowStockProduct", false);
    }

    public void setHotKey(int value) {
        putInt("hotKey", value);
    }

    public int getHotKey() {
        return getInt("hotKey", 0);
    }

    public boolean isIntegratedMachine() {
        return getBoolean("integratedMachine", false);
    }

    public void setJdSwitchChecked(boolean value) {
        putBoolean("jdSwitchChecked", value);
    }

    public boolean isJdSwitchChecked() {
        return getBoolean("jdSwitchChecked", false);
    }

    public int getLabelPrinterType() {
        return getInt("labelPrinterType", 0);
    }

    public boolean isLabelRotate() {
        return getBoolean("labelRotate", false);
    }

    public String getLastScaleCode() {
        return getString("lastScaleCode", "");
    }

    public void setLastScaleCode(String value) {
        putString("lastScaleCode", value);
    }

    public boolean isMemberDiscountEnabled() {
        return getBoolean("memberDiscountEnabled", false);
    }

    public boolean isMemberDiscountOpen() {
        return getBoolean("memberDiscountOpen", false);
    }

    public boolean isMemberPointsEnabled() {
        return getBoolean("memberPointsEnabled", false);
    }

    public int getNetworkCheckMode() {
        return getInt("networkCheckMode", 0);
    }

    public int getNetworkType() {
        return getInt("networkType", 0);
    }

    public boolean isOfflineMode() {
        return getBoolean("offlineMode", false);
    }

    public boolean isOpenContinuousWeighing() {
        // Reads the "autoConnect" key.
        return getBoolean("autoConnect", false);
    }

    public boolean isOpenMemberPointRule() {
        // Uses the same key as isMemberPointsEnabled and isPointAccumulativeEnabled, so the three
        // always return the same value.
        return getBoolean("memberPointsEnabled", false);
    }

    public boolean isOpenStockExceptionSms() {
        return getBoolean("openStockExceptionSms", false);
    }

    public void setOpenStockExceptionSms(boolean value) {
        putBoolean("openStockExceptionSms", value);
    }

    public int getPayChannel() {
        return getInt("payChannel", 0);
    }

    public void setPlu(int value) {
        putInt("plu", value);
    }

    public int getPlu() {
        return getInt("plu", 0);
    }

    public boolean isPointAccumulativeEnabled() {
        return getBoolean("memberPointsEnabled", false);
    }

    /** The point rule as (points, amount): both classes read the same shop settings file. */
    public android.util.Pair<Double, Double> getPointAccumulativeRule() {
        return PosSettings.getInstance().getPointAccumulativeRule();
    }

    public boolean isRestaurant() {
        return getBoolean("restaurant", false);
    }

    public void setScaleCode(int value) {
        // After this call, hasScaleCode returns true for the shop.
        putInt("scaleCode", value);
    }

    public int getScaleCode() {
        return getInt("scaleCode", 0);
    }

    public int getScaleProductRange() {
        return getInt("scaleProductRange", 0);
    }

    public void setScaleProductRange(int value) {
        putInt("scaleProductRange", value);
    }

    public String getScaleUnitConversion() {
        return getString("scaleUnitConversion", "");
    }

    public int getScaleWeightExtraSetting() {
        return getInt("scaleWeightExtraSetting", 0);
    }

    public void setScaleWeightExtraSetting(int value) {
        putInt("scaleWeightExtraSetting", value);
    }

    public String getScaleWeightExtraValue() {
        // Stored under "tareWeight".
        return getString("tareWeight", "");
    }

    public double getServiceChargeRate() {
        // Read through getDouble, so the value must be written as text. Returns 0 when unset.
        return getDouble("serviceChargeRate", 0d);
    }

    public boolean isShowAiAutomaticProductRecognition() {
        return getBoolean("showAiAutomaticProductRecognition", false);
    }

    public boolean isShowTareZero() {
        // Stored under "printBarcode".
        return getBoolean("printBarcode", false);
    }

    public boolean isTagReversePrinting() {
        return getBoolean("tagReversePrinting", false);
    }

    public void setTagReversePrinting(boolean value) {
        putBoolean("tagReversePrinting", value);
    }

    public int getTagTemplatePrintType() {
        return getInt("tagTemplatePrintType", 0);
    }

    public void setTagTemplatePrintType(int value) {
        putInt("tagTemplatePrintType", value);
    }

    public boolean isUseRawMaterial() {
        return getBoolean("useRawMaterial", false);
    }

    public String getWechatMode() {
        return getString("wechatMode", "");
    }

    public void setWeightBarcodeAmountDecimals(int value) {
        putInt("weightBarcodeAmountDecimals", value);
    }

    public int getWeightBarcodeAmountDecimals() {
        return getInt("weightBarcodeAmountDecimals", 0);
    }

    public boolean isWeightBarcodeConfigured() {
        return getBoolean("weightBarcodeConfigured", false);
    }

    public boolean isWeightBarcodeEnabled() {
        return getBoolean("weightBarcodeEnabled", false);
    }

    public void setWeightBarcodeEnabled(boolean value) {
        putBoolean("weightBarcodeEnabled", value);
    }

    public void setWeightBarcodeFlag(String value) {
        putString("weightBarcodeFlag", value);
    }

    public String getWeightBarcodeFlag() {
        // Passing null to setWeightBarcodeFlag removes the key in SharedPreferences, so this then
        // returns the empty default rather than null.
        return getString("weightBarcodeFlag", "");
    }

    public void setWeightBarcodeFormat(String value) {
        putString("weightBarcodeFormat", value);
    }

    public String getWeightBarcodeFormat() {
        return getString("weightBarcodeFormat", "");
    }

    public void setWeightBarcodeWeightDecimals(int value) {
        putInt("weightBarcodeWeightDecimals", value);
    }

    public int getWeightBarcodeWeightDecimals() {
        return getInt("weightBarcodeWeightDecimals", 0);
    }

    public double getWeightConversion() {
        // Also stored as text. Returns 0 when unset or when the text is not a number.
        return getDouble("weightConversion", 0d);
    }

    public void setWeightExtra(int value) {
        putInt("weightExtra", value);
    }

    public int getWeightExtra() {
        // A key separate from scaleWeightExtraSetting, so the two do not affect each other.
        return getInt("weightExtra", 0);
    }
}
