/*
 * Keeps one settings object whose values live in the logged-in shop's own SharedPreferences file,
 * so every read and write goes to the shop file opened last. getInstance builds the instance
 * lazily, and its constructor runs loadSettings. That method looks up the current shop id, opens
 * that shop's file into the shared preferences field and pushes the decimal-places setting into
 * two global holders. initData and refresh rerun the same load, so after a shop change one of them
 * must be called or the old file stays in use. Accessors go through private typed helpers that
 * supply defaults; doubles are kept as text, and several public names share one key.
 */
package com.ixsalia.db;

import com.ixsalia.util.GlobalConfig;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * The shop's POS settings. They live outside the database, in one SharedPreferences file per
 * shop ("pos_settings_" + shop id), so switching shops switches the settings. Each setting is
 * stored under its own name.
 */
public final class PosSettings {

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees the
     * object fully built, including the preferences field the constructor sets.
     */
    private static volatile PosSettings instance;

    /**
     * Replaced by every loadSettings call. All typed helpers read this field at call time, so
     * after a switch they act on the new shop's file, while values written before the switch stay
     * in the previous shop's file.
     */
    private SharedPreferences preferences;

    private PosSettings() {
        // Opening the file here means a returned instance never has a null preferences field, so
        // the helpers below use it without checks.
        loadSettings();
    }

    public static PosSettings getInstance() {
        // Unlocked first check: once the instance exists, callers get it back without taking the
        // class lock.
        if (instance == null) {
            synchronized (PosSettings.class) {
                // Second check under the lock. A thread that waited here while another built the
                // instance must not build a second one and overwrite the reference.
                if (instance == null) {
                    instance = new PosSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the settings file of the shop that is logged in now.
     */
    public synchronized void loadSettings() {
        // The application context comes from GlobalConfig, so loading needs no Context from the
        // caller and works from the private constructor.
        Context context = GlobalConfig.INSTANCE.getApplication();
        // The shop id is read afresh on every load rather than cached here. If the preference
        // manager still holds the old id, the old shop's file is reopened.
        String shopId = new IxsaliaPreferenceManager(context).getShopId();
        // For shop id 42 this opens pos_settings_42. A null id falls back to the bare prefix,
        // because plain concatenation would otherwise produce pos_settings_null. MODE_PRIVATE
        // limits the file to this app.
        preferences = context.getSharedPreferences("pos_settings_" + (shopId == null ? "" : shopId), Context.MODE_PRIVATE);
        // Runs only after the field is replaced, so getDecimals reads the new shop's value. A shop
        // that never stored decimals pushes 2 into the globals.
        applyDecimals(getDecimals());
    }

    /**
     * The amounts' decimal places, as the formatting helpers and the cash screen read them
     * (RootApplication.dbVersion, GlobalConfig.versionCode).
     */
    private static void applyDecimals(int decimals) {
        // Both global holders receive the same number, for example 3 after setDecimals(3). Nothing
        // here checks the range, so whatever int was stored is passed on unchanged.
        com.ixsalia.basic.RootApplication.dbVersion = decimals;
        GlobalConfig.INSTANCE.setVersionCode(decimals);
    }

    /**
     * After login: switches to the settings of the new shop.
     */
    public void initData() {
        // Same work as refresh. It depends on the new shop id already being stored in the
        // preference manager, since loadSettings reads it from there.
        loadSettings();
    }

    /**
     * After the data were synchronised: reads the settings again.
     */
    public void refresh() {
        // Values themselves need no reload, because every getter reads the preferences live. What
        // reloading changes is which shop's file is open and the decimals pushed to the globals.
        loadSettings();
    }

    public boolean hasNetworkMode() {
        // contains tells an unset network mode apart from a stored 0. getNetworkMode and
        // getPosNetworkMode cannot make that distinction, since both return 0 in either case.
        return preferences.contains("networkMode");
    }

    public boolean canCreatePayType() {
        // Defaults to true, so a shop whose file lacks the key may create pay types until a false
        // is stored.
        return getBoolean("canCreatePayType", true);
    }

    public boolean canDeleteAllData() {
        // Also true when unset, so deleting all data stays allowed unless this key holds false.
        return getBoolean("canDeleteAllData", true);
    }

    // ---------------------------------------------------------------- storage

    private boolean getBoolean(String key, boolean defaultValue) {
        // SharedPreferences throws ClassCastException when a key holds a value of another type, so
        // each key must be read and written with one type throughout. The sharing accessors in
        // this class each use a single type per key.
        return preferences.getBoolean(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        // The default is returned only when the key is absent. A stored 0 comes back as 0, so
        // callers cannot tell an explicit 0 from an unset key whose default is 0.
        return preferences.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    private float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    private double getDouble(String key, double defaultValue) {
        // SharedPreferences has no double type, so doubles are kept as their Double.toString text
        // and parsed back here.
        String value = preferences.getString(key, null);
        // Unset key: the caller's default is returned, for example 100 for getLastDiscount or 0
        // for getCreditLimit.
        if (value == null) {
            return defaultValue;
        }
        try {
            // A stored "12.5" comes back as 12.5. Double.toString output parses back to the
            // identical double, so a value written through the setters survives the round trip
            // exactly.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // Text that Double.parseDouble rejects yields the default instead of propagating the
            // exception to the caller.
            return defaultValue;
        }
    }

    private String getString(String key, String defaultValue) {
        // A null passed to putString is treated by SharedPreferences as a removal, so a later read
        // of that key returns the default given here.
        return preferences.getString(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // Each put opens its own editor and applies at once. apply updates the in-memory values
        // immediately and writes to disk in the background, so a read right after a put already
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        // Two puts in a row are two separate applies, not one atomic change, because each helper
        // commits its own editor.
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

    public String getAIStartingRecognitionWeight() {
        return getString("aIStartingRecognitionWeight", "");
    }

    public boolean isAdvertEnabled() {
        return getBoolean("advertEnabled", false);
    }

    public void setAdvertisementRead(String value) {
        // Stored as text. getLatestNoticeId reads this same key and parses it as a long.
        putString("advertisementRead", value);
    }

    public String getAdvertisementRead() {
        return getString("advertisementRead", "");
    }

    public boolean isAdvertising() {
        return getBoolean("advertising", false);
    }

    public String getAiStartingRecognitionWeight() {
        return getString("aiStartingRecognitionWeight", "");
    }

    public void setAiStartingRecognitionWeight(String value) {
        putString("aiStartingRecognitionWeight", value);
    }

    public int getAliPayCode() {
        // Zero when unset, like most int settings here. The few exceptions name their own default
        // below.
        return getInt("aliPayCode", 0);
    }

    public int getAlipayAccountingType() {
        return getInt("alipayAccountingType", 0);
    }

    public void setAlipayAccountingType(int value) {
        // Separate key from alipayPayType and alipayType; writing one leaves the others unchanged.
        putInt("alipayAccountingType", value);
    }

    public String getAlipayMode() {
        return getString("alipayMode", "");
    }

    public int getAlipayPayType() {
        return getInt("alipayPayType", 0);
    }

    public void setAlipayPayType(int value) {
        putInt("alipayPayType", value);
    }

    public long getAlipaySpecificPayTypeId() {
        return getLong("alipaySpecificPayTypeId", 0L);
    }

    public int getAlipayType() {
        return getInt("alipayType", 0);
    }

    /** Whether the shop keeps its own goods (the goods list edits them only then): a shop does unless set. */
    public boolean isAllowOwnDiet() {
        return getBoolean("allowOwnDiet", true);
    }

    public boolean isAmountBroadcastOpen() {
        return getBoolean("amountBroadcastOpen", false);
    }

    public void setAmountBroadcastOpen(boolean value) {
        putBoolean("amountBroadcastOpen", value);
    }

    public int getAmountDecimal() {
        // Two decimal places unless set. setAmountDecimals, getAmountDecimals, getPriceDecimals
        // and setPriceDecimals all route to this key, so amount and price precision are one stored
        // number.
        return getInt("amountDecimal", 2);
    }

    public void setAmountDecimal(int value) {
        // Unlike setDecimals, this only stores the value. The global decimal holders that
        // applyDecimals sets are not touched.
        putInt("amountDecimal", value);
    }

    public void setAmountDecimals(int value) {
        // Plural-named alias of setAmountDecimal, writing the same amountDecimal key.
        setAmountDecimal(value);
    }

    public int getAmountDecimals() {
        return getAmountDecimal();
    }

    public String getAmountFormat() {
        return getString("amountFormat", "");
    }

    public boolean isAttributeEditEnabled() {
        return getBoolean("attributeEditEnabled", false);
    }

    public String getAttributePriceRule() {
        return getString("attributePriceRule", "");
    }

    public boolean isAutoAddProduct() {
        return getBoolean("autoAddProduct", false);
    }

    public long getAutoBarcode() {
        // Kept as a long and 0 until first written. getAutoBarcodeNumber and getAutoCode use
        // separate keys.
        return getLong("autoBarcode", 0L);
    }

    public void setAutoBarcode(long value) {
        putLong("autoBarcode", value);
    }

    public long getAutoBarcodeNumber() {
        return getLong("autoBarcodeNumber", 0L);
    }

    public void setAutoBarcodeNumber(long value) {
        putLong("autoBarcodeNumber", value);
    }

    public long getAutoCode() {
        return getLong("autoCode", 0L);
    }

    public void setAutoCode(long value) {
        putLong("autoCode", value);
    }

    public boolean getAutoConnect() {
        // getAutoConnect, isAutoConnect and isOpenContinuousWeighing all read autoConnect with a
        // false default, so setAutoConnect drives all three.
        return getBoolean("autoConnect", false);
    }

    public boolean isAutoConnect() {
        return getBoolean("autoConnect", false);
    }

    public void setAutoConnect(boolean value) {
        putBoolean("autoConnect", value);
    }

    public void setAutoHix(boolean value) {
        // autoHix and autoHixEnabled are separate keys; this writes only the first, which
        // isAutoHix reads.
        putBoolean("autoHix", value);
    }

    public boolean isAutoHix() {
        return getBoolean("autoHix", false);
    }

    public boolean isAutoHixEnabled() {
        return getBoolean("autoHixEnabled", false);
    }

    public void setAutoHixEnabled(boolean value) {
        putBoolean("autoHixEnabled", value);
    }

    public boolean isAutoSync() {
        return getBoolean("autoSync", false);
    }

    public void setAutoSync(boolean value) {
        putBoolean("autoSync", value);
    }

    public boolean isAutoUpdateEnabled() {
        return getBoolean("autoUpdateEnabled", false);
    }

    public void setAutoUpdateEnabled(boolean value) {
        putBoolean("autoUpdateEnabled", value);
    }

    public boolean isAutoUpgradeEnabled() {
        return getBoolean("autoUpgradeEnabled", false);
    }

    public void setAuxiliaryShowPrice(String value) {
        putString("auxiliaryShowPrice", value);
    }

    public String getAuxiliaryShowPrice() {
        return getString("auxiliaryShowPrice", "");
    }

    public void setAuxiliaryShowPrice(int state) {
        // This int overload stores under auxiliaryShowPriceState, not auxiliaryShowPrice. Java
        // chooses the overload by argument type, so setAuxiliaryShowPrice(1) and
        // setAuxiliaryShowPrice("1") land in different keys, read back by
        // getAuxiliaryShowPriceState and getAuxiliaryShowPrice respectively.
        putInt("auxiliaryShowPriceState", state);
    }

    public int getAuxiliaryShowPriceState() {
        return getInt("auxiliaryShowPriceState", 0);
    }

    public int getAvailableCount() {
        return getInt("availableCount", 0);
    }

    public String getBarcodeFormat() {
        return getString("barcodeFormat", "");
    }

    public void setBarcodeFormat(String value) {
        putString("barcodeFormat", value);
    }

    public boolean isBarcodeFormatSet() {
        // True once any non-empty format is stored. An unset key yields the empty default and
        // therefore false. getFormatBarcode reads the same key.
        return !getBarcodeFormat().isEmpty();
    }

    public String getBarcodeMark() {
        return getString("barcodeMark", "");
    }

    public void setBarcodeMark(String value) {
        putString("barcodeMark", value);
    }

    public int getBarcodeMode() {
        return getInt("barcodeMode", 0);
    }

    public long getBarcodeProductUnitId() {
        return getLong("barcodeProductUnitId", 0L);
    }

    public void setBarcodeProductUnitId(long value) {
        putLong("barcodeProductUnitId", value);
    }

    /** The barcode-scale switch, as the scale settings save it (setPrintLabel). */
    public boolean isBarcodeScaleEnabled() {
        // Reads printLabel, as do isBarcodeScaleOpen and isOpenBarcodeScale, so all three change
        // together with setPrintLabel.
        return isPrintLabel();
    }

    public boolean isBarcodeScaleOpen() {
        // Same printLabel key as isBarcodeScaleEnabled.
        return isPrintLabel();
    }

    public String getBarcodeScaleProductUnitId() {
        return getString("barcodeScaleProductUnitId", "");
    }

    public void setBarcodeScaleProductUnitId(String value) {
        putString("barcodeScaleProductUnitId", value);
    }

    /** The chosen barcode-scale brands, "/"-joined, as both scale settings screens store them. */
    public String getBarcodeScaleType() {
        return getBarcodeScaleTypes();
    }

    public String getBarcodeScaleTypes() {
        // The same text is returned by getBarcodeScaleType and getOpenBarcodeScaleType, and
        // setOpenBarcodeScaleType writes it too.
        return getString("barcodeScaleTypes", "");
    }

    public void setBarcodeScaleTypes(String value) {
        putString("barcodeScaleTypes", value);
    }

    public String getBarcodeScaleWeightUnitId() {
        return getString("barcodeScaleWeightUnitId", "");
    }

    public int getBarcodeUploadState() {
        return getInt("barcodeUploadState", 0);
    }

    public void setBarcodeUploadState(int value) {
        // Zero until first written; no other accessor shares this key.
        putInt("barcodeUploadState", value);
    }

    public boolean isBatchVersion() {
        return getBoolean("batchVersion", false);
    }

    /** The bill-number setting's numbering mode, which it stores as {@link #setNumberModeEnabled}. */
    public boolean isBillNumberModeEnabled() {
        return isNumberModeEnabled();
    }

    public int getBonusRuleType() {
        return getInt("bonusRuleType", 0);
    }

    public int getBonusUsageRulesMode() {
        return getInt("bonusUsageRulesMode", 0);
    }

    public String getBusinessHours() {
        return getString("businessHours", "");
    }

    public void setBusinessHours(String value) {
        putString("businessHours", value);
    }

    public int getBusinessType() {
        return getInt("businessType", 0);
    }

    public void setCardLevelEnabled(boolean value) {
        putBoolean("cardLevelEnabled", value);
    }

    public boolean isCardLevelEnabled() {
        // isMemberRankEnabled returns this same value, so setCardLevelEnabled also switches member
        // grades.
        return getBoolean("cardLevelEnabled", false);
    }

    public void setCardName(String value) {
        putString("cardName", value);
    }

    public String getCardName() {
        return getString("cardName", "");
    }

    public String getCartProductNameTextSize() {
        return getString("cartProductNameTextSize", "");
    }

    public int getComputationalPowerModeType() {
        return getInt("computationalPowerModeType", 0);
    }

    public void setComputationalPowerModeType(int value) {
        putInt("computationalPowerModeType", value);
    }

    public void setConfigUploadPending(boolean value) {
        putBoolean("configUploadPending", value);
    }

    public boolean isConfigUploadPending() {
        return getBoolean("configUploadPending", false);
    }

    public int getConnectionType() {
        return getInt("connectionType", 0);
    }

    public void setConnectionType(int value) {
        putInt("connectionType", value);
    }

    public int getCostPriceFlag() {
        return getInt("costPriceFlag", 0);
    }

    public int getCostPriceMode() {
        return getInt("costPriceMode", 0);
    }

    public void setCostPriceMode(int value) {
        putInt("costPriceMode", value);
    }

    public String getCostPriceModeText() {
        return getString("costPriceModeText", "");
    }

    public void setCouponCode(String value) {
        putString("couponCode", value);
    }

    public String getCouponCode() {
        return getString("couponCode", "");
    }

    public boolean isCreditEnabled() {
        return getBoolean("creditEnabled", false);
    }

    public void setCreditEnabled(boolean value) {
        putBoolean("creditEnabled", value);
    }

    public double getCreditLimit() {
        // Kept as text like every double in this class; 0 when unset or when the stored text is
        // not a number.
        return getDouble("creditLimit", 0d);
    }

    public void setCreditLimit(double value) {
        // Double.toString writes 500.0 for 500, which getDouble parses back exactly.
        putString("creditLimit", Double.toString(value));
    }

    public String getCurrencySymbol() {
        return getString("currencySymbol", "");
    }

    public void setCurrencySymbol(String value) {
        putString("currencySymbol", value);
    }

    public String getCurrentShift() {
        return getString("currentShift", "");
    }

    public void setDaHuaBarcodeScaleEnabled(boolean value) {
        putBoolean("daHuaBarcodeScaleEnabled", value);
    }

    public boolean isDaHuaBarcodeScaleEnabled() {
        // isDaHuaScaleEnabled, isDaHuaScaleSelected and isDahuaScaleEnabled return this value, and
        // setDaHuaScaleSelected writes it, so every DaHua accessor follows one key.
        return getBoolean("daHuaBarcodeScaleEnabled", false);
    }

    public String getDaHuaDateFormat() {
        return getString("daHuaDateFormat", "");
    }

    /** The DaHua brand as the barcode-scale settings switch it (setDaHuaBarcodeScaleEnabled). */
    public boolean isDaHuaScaleEnabled() {
        return isDaHuaBarcodeScaleEnabled();
    }

    /** The DaHua brand chosen in the weighing settings: the switch the sends read. */
    public void setDaHuaScaleSelected(boolean value) {
        setDaHuaBarcodeScaleEnabled(value);
    }

    public boolean isDaHuaScaleSelected() {
        // Same key as isDaHuaScaleEnabled and isDahuaScaleEnabled.
        return isDaHuaBarcodeScaleEnabled();
    }

    public int getDataMode() {
        return getInt("dataMode", 0);
    }

    public int getDataSourceMode() {
        return getInt("dataSourceMode", 0);
    }

    public int getDataSourceType() {
        return getInt("dataSourceType", 0);
    }

    public boolean isMaskMemberName() {
        return getBoolean("maskMemberName", false);
    }

    public int getDecimals() {
        // Default 2, the same number loadSettings pushes to the globals for a shop that never
        // stored decimals.
        return getInt("decimals", 2);
    }

    public void setDecimals(int value) {
        // Stored first, then applied. The globals take the new value at once, and a later
        // loadSettings for this shop reapplies the same stored number.
        putInt("decimals", value);
        applyDecimals(value);
    }

    public long getDefaultTagTemplateId() {
        return getLong("defaultTagTemplateId", 0L);
    }

    public boolean isDiscountDisplayEnabled() {
        return getBoolean("discountDisplayEnabled", false);
    }

    public void setDiscountOptionEnabled(boolean value) {
        putBoolean("discountOptionEnabled", value);
    }

    public boolean isDiscountOptionEnabled() {
        return getBoolean("discountOptionEnabled", false);
    }

    public double getDiscountRate() {
        return getDouble("discountRate", 0d);
    }

    public void setDiscountRate(double value) {
        // Stored as its Double.toString text, for example 0.85 as "0.85", and read back by
        // getDiscountRate through getDouble.
        putString("discountRate", Double.toString(value));
    }

    /**
     * The discount kept in the cashier's discount settings, a percentage of the price to pay
     * (e.g. 85); 100 when none was saved.
     */
    public double getLastDiscount() {
        return getDouble("lastDiscount", 100d);
    }

    public void setLastDiscount(double value) {
        // A discount of 85 is stored as "85.0"; getLastDiscount parses it back to 85.
        putString("lastDiscount", Double.toString(value));
    }

    public boolean isDouyinCouponEnabled() {
        return getBoolean("douyinCouponEnabled", false);
    }

    public boolean isDouyinEnabled() {
        return getBoolean("douyinEnabled", false);
    }

    public boolean isDualScreenAdvert() {
        return getBoolean("dualScreenAdvert", false);
    }

    public int getFirstCategoryLines() {
        // One line when unset, unlike most ints here, which default to 0.
        return getInt("firstCategoryLines", 1);
    }

    public void setFirstCategoryLines(int value) {
        putInt("firstCategoryLines", value);
    }

    public boolean isFirstShowWeightInfo() {
        return getBoolean("firstShowWeightInfo", false);
    }

    public void setFirstShowWeightInfo(boolean value) {
        putBoolean("firstShowWeightInfo", value);
    }

    public boolean isFlagEnabled() {
        return getBoolean("flagEnabled", false);
    }

    public int getFoodPrinting() {
        return getInt("foodPrinting", 0);
    }

    public String getFormatBarcode() {
        // Same barcodeFormat key as getBarcodeFormat, so the two always return the same text.
        return getString("barcodeFormat", "");
    }

    public int getGiftMode() {
        return getInt("giftMode", 0);
    }

    public void setGiftMode(int value) {
        // giftMode is an int key; getGiftModel reads a separate string key.
        putInt("giftMode", value);
    }

    public String getGiftModel() {
        return getString("giftModel", "");
    }

    public boolean isGroupBuyEnabled() {
        return getBoolean("groupBuyEnabled", false);
    }

    public boolean isHandWeight() {
        // Reads weightUnitEnabled, as do isPosHandScaleOpen and isWeightUnitEnabled, so
        // setWeightUnitEnabled switches all three.
        return getBoolean("weightUnitEnabled", false);
    }

    public boolean isHideWeighRounding() {
        return getBoolean("hideWeighRounding", false);
    }

    public void setHoldEnabled(boolean value) {
        putBoolean("holdEnabled", value);
    }

    public boolean isHoldEnabled() {
        // holdEnabled, holdFunEnabled, holdPrintEnabled, holdReceiptPrintEnabled and
        // holdTagPrintEnabled are five independent keys.
        return getBoolean("holdEnabled", false);
    }

    public void setHoldFunEnabled(boolean value) {
        putBoolean("holdFunEnabled", value);
    }

    public boolean isHoldFunEnabled() {
        return getBoolean("holdFunEnabled", false);
    }

    public boolean isHoldPrintEnabled() {
        return getBoolean("holdPrintEnabled", false);
    }

    public void setHoldPrintEnabled(boolean value) {
        putBoolean("holdPrintEnabled", value);
    }

    public boolean isHoldReceiptPrintEnabled() {
        return getBoolean("holdReceiptPrintEnabled", false);
    }

    public boolean isHoldTagPrintEnabled() {
        return getBoolean("holdTagPrintEnabled", false);
    }

    public void setHoldTagPrintEnabled(boolean value) {
        putBoolean("holdTagPrintEnabled", value);
    }

    public int getHotKey() {
        return getInt("hotKey", 0);
    }

    public void setHotKey(int value) {
        putInt("hotKey", value);
    }

    public int getLabelMargin() {
        return getInt("labelMargin", 0);
    }

    public int getLastPlu() {
        return getInt("lastPlu", 0);
    }

    public void setLastPlu(int value) {
        // lastPlu is separate from the plu key behind getPlu and setPlu.
        putInt("lastPlu", value);
    }

    public long getLatestAnnouncementId() {
        // setNoticeRead writes noticeRead as text. Unset gives 0 through the "0" default, but
        // stored text that isn't a whole number makes Long.parseLong throw NumberFormatException,
        // since nothing here catches it.
        return Long.parseLong(getString("noticeRead", "0"));
    }

    public long getLatestNoticeId() {
        // Parses the advertisementRead key that setAdvertisementRead writes, with the same parsing
        // and the same exception on non-numeric text as getLatestAnnouncementId.
        return Long.parseLong(getString("advertisementRead", "0"));
    }

    public int getLongBarcodeMode() {
        return getInt("longBarcodeMode", 0);
    }

    public int getMaxScaleCode() {
        return getInt("maxScaleCode", 0);
    }

    public void setMaxScaleCode(int value) {
        putInt("maxScaleCode", value);
    }

    public void setElemeCheckedPreference(boolean value) {
        putBoolean("elemeChecked", value);
    }

    public boolean isElemeCheckedPreference() {
        return getBoolean("elemeChecked", false);
    }

    public void setElemeSwitchPreference(boolean value) {
        putBoolean("elemeSwitch", value);
    }

    public boolean isElemeSwitchPreference() {
        return getBoolean("elemeSwitch", false);
    }

    public void setMeituanSwitchChecked(boolean value) {
        putBoolean("meituanSwitchChecked", value);
    }

    public boolean isMeituanSwitchChecked() {
        return getBoolean("meituanSwitchChecked", false);
    }

    public String getMeituanToken() {
        // Unset gives the empty default; setMeituanToken overwrites the single stored value.
        return getString("meituanToken", "");
    }

    public void setMeituanToken(String value) {
        putString("meituanToken", value);
    }

    public void setMeituanTuangouBound(boolean value) {
        putBoolean("meituanTuangouBound", value);
    }

    public boolean isMeituanTuangouBound() {
        return getBoolean("meituanTuangouBound", false);
    }

    public void setMemberCardName(String value) {
        putString("memberCardName", value);
    }

    public String getMemberCardName() {
        return getString("memberCardName", "");
    }

    public boolean isMemberDiscountEnabled() {
        return getBoolean("memberDiscountEnabled", false);
    }

    public boolean isMemberDiscountOpen() {
        // memberDiscountOpen is also what isMemberPriceDisabled returns; memberDiscountEnabled,
        // read by isMemberDiscountEnabled, is a different key.
        return getBoolean("memberDiscountOpen", false);
    }

    public void setMemberDiscountOpen(boolean value) {
        putBoolean("memberDiscountOpen", value);
    }

    public void setMemberDiscountRate(double value) {
        // Kept as text like every other double, and parsed by getMemberDiscountRate with 0 as the
        // fallback.
        putString("memberDiscountRate", Double.toString(value));
    }

    public double getMemberDiscountRate() {
        return getDouble("memberDiscountRate", 0d);
    }

    public boolean isMemberOnlyReadCard() {
        return getBoolean("memberOnlyReadCard", false);
    }

    public boolean isMemberOpen() {
        return getBoolean("memberOpen", false);
    }

    public boolean isMemberPointEnabled() {
        // Same memberPointsEnabled key as isMemberPointsEnabled.
        return getBoolean("memberPointsEnabled", false);
    }

    public boolean isMemberPointsCashEnabled() {
        return getBoolean("memberPointsCashEnabled", false);
    }

    public boolean isMemberPointsEnabled() {
        return getBoolean("memberPointsEnabled", false);
    }

    public void setMemberPointsEnabled(boolean value) {
        putBoolean("memberPointsEnabled", value);
    }

    /** The points rates as (moneyPerPoint, pointsPerMoney), kept as "first,second"; unset gives (1, 1). */
    public android.util.Pair<Double, Double> getMemberPointsRates() {
        // For example, a stored "0.01,100" gives (0.01, 100.0). A stored "3," splits to just
        // ["3"], because split drops trailing empty parts, so the second rate falls back to 1.
        String[] rates = getString("memberPointsRates", "1,1").split(",");
        // Each part goes through parseRate, so a part such as "x" becomes 1 instead of throwing.
        // The length check covers only a missing second part.
        return new android.util.Pair<>(parseRate(rates[0]), rates.length > 1 ? parseRate(rates[1]) : 1d);
    }

    public void setMemberPointsRates(double moneyPerPoint, double pointsPerMoney) {
        // Double concatenation writes "0.5,10.0" for (0.5, 10). Neither number's text can contain
        // a comma, so getMemberPointsRates splits it back into exactly two parts.
        putString("memberPointsRates", moneyPerPoint + "," + pointsPerMoney);
    }

    public void setMemberPointsCashEnabled(boolean value) {
        putBoolean("memberPointsCashEnabled", value);
    }

    public void setMemberPointsRatio(int value) {
        putInt("memberPointsRatio", value);
    }

    private static double parseRate(String value) {
        try {
            // trim lets " 2" parse. Any text Double.parseDouble rejects gives 1, the same value an
            // unset rate gets.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 1d;
        }
    }

    public int getMemberPointsRatio() {
        // Default 100. setMemberPointsRatio writes this int key, which is separate from the text
        // rates pair.
        return getInt("memberPointsRatio", 100);
    }

    /** Whether a goods' taxes are narrowed to those listed for its name or barcode. */
    public boolean isFilterTaxByName() {
        return getBoolean("filterTaxByName", false);
    }

    public boolean isMemberPriceClosed() {
        return getBoolean("memberPriceClosed", false);
    }

    /** Member prices are off while the VIP settings' discount mode is on. */
    public boolean isMemberPriceDisabled() {
        return isMemberDiscountOpen();
    }

    public boolean isMemberPriceDiscountHidden() {
        return getBoolean("memberPriceDiscountHidden", false);
    }

    public boolean isMemberPriceEnabled() {
        return getBoolean("memberPriceEnabled", false);
    }

    /** The member grades switch of the VIP settings. */
    public boolean isMemberRankEnabled() {
        return isCardLevelEnabled();
    }

    public boolean isMemberRankInitialized() {
        return getBoolean("memberRankInitialized", false);
    }

    public void setMemberRankInitialized(boolean value) {
        // False until set, so code guarded by it runs until a true is stored for this shop.
        putBoolean("memberRankInitialized", value);
    }

    public void setMerchantType(int value) {
        putInt("merchantType", value);
    }

    public int getMerchantType() {
        return getInt("merchantType", 0);
    }

    public void setMode(int value) {
        putInt("mode", value);
    }

    public int getMode() {
        // mode, runMode, dataMode, shopMode and the other mode getters each have their own key and
        // default to 0.
        return getInt("mode", 0);
    }

    public boolean getModifyWeightMode() {
        return getBoolean("modifyWeightMode", false);
    }

    public boolean isNegativeStockAllowed() {
        // isNegativeStockAllowed, isNegativeStockEnabled and isNegativeStockOn all read
        // negativeStockEnabled, so setNegativeStockEnabled drives all three; getNegativeStockMode
        // is a separate int key.
        return getBoolean("negativeStockEnabled", false);
    }

    public void setNegativeStockEnabled(boolean value) {
        putBoolean("negativeStockEnabled", value);
    }

    public boolean isNegativeStockEnabled() {
        return getBoolean("negativeStockEnabled", false);
    }

    public int getNegativeStockMode() {
        return getInt("negativeStockMode", 0);
    }

    public boolean isNegativeStockOn() {
        return getBoolean("negativeStockEnabled", false);
    }

    public int getNetworkMode() {
        // Also read by getPosNetworkMode; hasNetworkMode checks whether this key exists at all.
        return getInt("networkMode", 0);
    }

    public void setNetworkMode(int value) {
        // setPosNetworkMode writes this same key, so either setter makes hasNetworkMode true.
        putInt("networkMode", value);
    }

    public boolean isNewBoxInShopOrder() {
        return getBoolean("newBoxInShopOrder", false);
    }

    public void setNoticeRead(String value) {
        putString("noticeRead", value);
    }

    public String getNoticeRead() {
        return getString("noticeRead", "");
    }

    public boolean isNumberModeEnabled() {
        return getBoolean("numberModeEnabled", false);
    }

    public void setNumberModeEnabled(boolean value) {
        putBoolean("numberModeEnabled", value);
    }

    /** The till's network state, which the upload queue stores in the app's preferences when it flips. */
    public boolean isOfflineMode() {
        // Not read from the per-shop file. The value comes from the app-wide preference manager,
        // so switching shops does not change it.
        return DbUtils.INSTANCE.getIxsaliaPreferenceManager().isOfflineMode();
    }

    public void setOnCredit(boolean value) {
        putBoolean("onCredit", value);
    }

    public boolean getOnCredit() {
        return getBoolean("onCredit", false);
    }

    public int getOnlineMode() {
        return getInt("onlineMode", 0);
    }

    public boolean isOnlinePayEnabled() {
        return getBoolean("onlinePayEnabled", false);
    }

    public int getOnlinePayMode() {
        return getInt("onlinePayMode", 0);
    }

    public boolean isOnlinePaySubmitEnabled() {
        return getBoolean("onlinePaySubmitEnabled", false);
    }

    public boolean isOnlinePaymentMustBeBound() {
        return getBoolean("onlinePaymentMustBeBound", false);
    }

    public boolean isOnlineRetailEnabled() {
        return getBoolean("onlineRetailEnabled", false);
    }

    public boolean isOpenBarcodeScale() {
        return isPrintLabel();
    }

    public String getOpenBarcodeScaleType() {
        return getBarcodeScaleTypes();
    }

    public void setOpenBarcodeScaleType(String value) {
        setBarcodeScaleTypes(value);
    }

    public boolean isOpenCashBoxAfterSettle() {
        return getBoolean("openCashBoxAfterSettle", false);
    }

    public boolean isOpenContinuousWeighing() {
        // Reads the autoConnect key, so it follows setAutoConnect and matches isAutoConnect.
        return getBoolean("autoConnect", false);
    }

    /** The shop's Douyin coupons switched on at the back end: setting 290, as the sync brings it. */
    public boolean isOpenDouYinCoupon() {
        // Builds a fresh model on every call, unlike every other getter here, which reads the
        // preferences file; nothing is cached between calls.
        com.ixsalia.db.businessmodel.ShopSettingModel model = new com.ixsalia.db.businessmodel.ShopSettingModel(GlobalConfig.INSTANCE.getApplication());
        try {
            // The read sits inside try, so the model is closed even if getDyShopSetting or isOpen
            // throws.
            return model.getDyShopSetting().isOpen();
        } finally {
            // Runs whether the read returns or throws, so no call leaves its model open.
            model.close();
        }
    }

    public void setOpenPosScale(boolean value) {
        putBoolean("openPosScale", value);
    }

    public boolean isOpenPosScale() {
        return getBoolean("openPosScale", false);
    }

    public boolean isOpenQuickPayment() {
        return getBoolean("openQuickPayment", false);
    }

    public boolean isOpenRetailQueryProduct() {
        return getBoolean("openRetailQueryProduct", false);
    }

    public void setOpenRetailQueryProduct(boolean value) {
        putBoolean("openRetailQueryProduct", value);
    }

    public int getOpenTableMode() {
        return getInt("openTableMode", 0);
    }

    public void setOpenWeigh(boolean value) {
        putBoolean("openWeigh", value);
    }

    public boolean isOpenWeigh() {
        // openWeigh and weighOpen are separate keys behind isOpenWeigh and isWeighOpen.
        return getBoolean("openWeigh", false);
    }

    public void setOtherPayType(int value) {
        putInt("otherPayType", value);
    }

    public int getOtherPayType() {
        return getInt("otherPayType", 0);
    }

    public boolean isPayAccountVoiceOpen() {
        return getBoolean("payAccountVoiceOpen", false);
    }

    public void setPayAccountVoiceOpen(boolean value) {
        putBoolean("payAccountVoiceOpen", value);
    }

    public int getPayChannelType() {
        return getInt("payChannelType", 0);
    }

    public int getPayQualificationSelection() {
        return getInt("payQualificationSelection", 0);
    }

    public void setPayType(int value) {
        putInt("payType", value);
    }

    public int getPayType() {
        return getInt("payType", 0);
    }

    public boolean isPayTypeCustomTipConfirmed() {
        return getBoolean("payTypeCustomTipConfirmed", false);
    }

    public void setPayTypeCustomTipConfirmed(boolean value) {
        putBoolean("payTypeCustomTipConfirmed", value);
    }

    public boolean isPendingOrderPrint() {
        return getBoolean("pendingOrderPrint", false);
    }

    public void setPendingOrderPrint(boolean value) {
        putBoolean("pendingOrderPrint", value);
    }

    public boolean isPendingOrderTagPrint() {
        return getBoolean("pendingOrderTagPrint", false);
    }

    public void setPendingOrderTagPrint(boolean value) {
        putBoolean("pendingOrderTagPrint", value);
    }

    public void setPlu(int value) {
        putInt("plu", value);
    }

    public int getPlu() {
        // Zero when unset; lastPlu is a separate key.
        return getInt("plu", 0);
    }

    /** PLU scales are the U-Sheng brand (0), as the barcode-scale settings switch it (setUShengBarcodeScaleEnabled). */
    public boolean isPluScaleEnabled() {
        return isUShengBarcodeScaleEnabled();
    }

    public boolean isDahuaScaleEnabled() {
        // Lower-case spelling of isDaHuaScaleEnabled, reading the same key.
        return isDaHuaBarcodeScaleEnabled();
    }

    /** The point rule as (points, amount): one point per the points settings' amount spent for one point. */
    public android.util.Pair<Double, Double> getPointAccumulativeRule() {
        // A stored "0.01,100" gives (1.0, 100.0). The first element is always 1, and the rates are
        // re-read and split on every call.
        return new android.util.Pair<>(1d, getMemberPointsRates().second);
    }

    public boolean isPointDeductionEnabled() {
        return getBoolean("pointDeductionEnabled", false);
    }

    public double getPointDeductionRate() {
        return getDouble("pointDeductionRate", 0d);
    }

    /** The points settings' deduction rate: the amount paid by one point, as MemberSettings reads it. */
    public double getPointMultiplier() {
        // The same stored "0.01,100" gives 0.01; unset rates give 1.
        return getMemberPointsRates().first;
    }

    public String getPointRatio() {
        return getString("pointRatio", "");
    }

    public boolean isPosHandScaleOpen() {
        return getBoolean("weightUnitEnabled", false);
    }

    public void setPosNetworkMode(int value) {
        // Writes networkMode, the key that setNetworkMode and hasNetworkMode also use.
        putInt("networkMode", value);
    }

    public int getPosNetworkMode() {
        return getInt("networkMode", 0);
    }

    public boolean isPrepaidCardEnabled() {
        return getBoolean("prepaidCardEnabled", false);
    }

    public int getPriceDecimals() {
        // Price and amount decimals are one key: getPriceDecimals returns whatever
        // setAmountDecimal stored, 2 when unset.
        return getAmountDecimal();
    }

    public void setPriceDecimals(int value) {
        setAmountDecimal(value);
    }

    public int getPriceDigits() {
        return getInt("priceDigits", 0);
    }

    public int getPriceMode() {
        return getInt("priceMode", 0);
    }

    public void setPriceModeFlag(int value) {
        putInt("priceModeFlag", value);
    }

    public int getPriceModeFlag() {
        return getInt("priceModeFlag", 0);
    }

    public boolean isPrintBarcode() {
        return getBoolean("printBarcode", false);
    }

    public void setPrintBarcode(boolean value) {
        putBoolean("printBarcode", value);
    }

    public String getPrintEncoding() {
        return getString("printEncoding", "");
    }

    public boolean isPrintLabel() {
        return getBoolean("printLabel", false);
    }

    public void setPrintLabel(boolean value) {
        // printLabel also backs isBarcodeScaleEnabled, isBarcodeScaleOpen and isOpenBarcodeScale,
        // so this setter changes all of them.
        putBoolean("printLabel", value);
    }

    public boolean isPrintReceiptAfterSettle() {
        return getBoolean("printReceiptAfterSettle", false);
    }

    public boolean isPrintShiftEnabled() {
        return getBoolean("printShiftEnabled", false);
    }

    public void setPrintShiftEnabled(boolean value) {
        // printShiftEnabled and printShiftReceiptEnabled are separate keys; this writes only the
        // first.
        putBoolean("printShiftEnabled", value);
    }

    public void setPrintShiftReceiptEnabled(boolean value) {
        putBoolean("printShiftReceiptEnabled", value);
    }

    public boolean isPrintShiftReceiptEnabled() {
        return getBoolean("printShiftReceiptEnabled", false);
    }

    public int getPrintSwitchMode() {
        return getInt("printSwitchMode", 0);
    }

    public boolean isProductCodeEnabled() {
        return getBoolean("productCodeEnabled", false);
    }

    public void setProductCodeEnabled(boolean value) {
        putBoolean("productCodeEnabled", value);
    }

    /**
     * Whether stock movements are costed at the goods' cost price: every cost price mode but first
     * in, first out (1), which costs them by their batches (getCostPriceMode).
     */
    public boolean isProductCostPriceMode() {
        // Mode 0 or an unset key gives true and mode 1 gives false; any other number, for example
        // 2, also gives true.
        return getCostPriceMode() != 1;
    }

    public boolean isProductEditAllowed() {
        return getBoolean("productEditAllowed", false);
    }

    public int getProductExportMode() {
        return getInt("productExportMode", 0);
    }

    public boolean isProductNameBroadcastSaved() {
        return getBoolean("productNameBroadcastSaved", false);
    }

    public int getProductNameMode() {
        return getInt("productNameMode", 0);
    }

    public void setProductNameMode(int value) {
        putInt("productNameMode", value);
    }

    public String getProductNameTextSize() {
        // Text sizes are stored as strings: "16" for names when unset, as for prices and products,
        // and "18" for types.
        return getString("productNameTextSize", "16");
    }

    public void setProductNameTextSize(String value) {
        putString("productNameTextSize", value);
    }

    public String getProductNumberLines() {
        return getString("productNumberLines", "");
    }

    public void setProductNumberLines(String value) {
        putString("productNumberLines", value);
    }

    public String getProductOrderBy() {
        return getString("productOrderBy", "");
    }

    public String getProductPriceTextSize() {
        return getString("productPriceTextSize", "16");
    }

    public void setProductPriceTextSize(String value) {
        putString("productPriceTextSize", value);
    }

    public boolean isProductQueryMode() {
        return getBoolean("productQueryMode", false);
    }

    public void setProductQueryMode(boolean value) {
        putBoolean("productQueryMode", value);
    }

    public String getProductSettingPrimary() {
        return getString("productSettingPrimary", "");
    }

    public String getProductSettingSecondary() {
        return getString("productSettingSecondary", "");
    }

    public String getProductSettingText() {
        return getString("productSettingText", "");
    }

    public int getProductSortIndex() {
        return getInt("productSortIndex", 0);
    }

    public void setProductSortIndex(int value) {
        putInt("productSortIndex", value);
    }

    public int getProductSortMode() {
        return getInt("productSortMode", 0);
    }

    public String getProductTextSize() {
        return getString("productTextSize", "16");
    }

    public void setProductTextSize(String value) {
        putString("productTextSize", value);
    }

    public boolean isProductTypeEditable() {
        return getBoolean("productTypeEditable", false);
    }

    public int getProductTypeSettingMode() {
        return getInt("productTypeSettingMode", 0);
    }

    public String getProductTypeSettingNumber() {
        return getString("productTypeSettingNumber", "");
    }

    public String getProductTypeTextSize() {
        return getString("productTypeTextSize", "18");
    }

    public void setProductTypeTextSize(String value) {
        putString("productTypeTextSize", value);
    }

    public String getProductWeightExtraSetting() {
        // The int is returned as text: unset gives "0", and a stored 5 gives "5".
        return String.valueOf(getInt("scaleWeightExtraSetting", 0));
    }

    public boolean isProhibitSelling() {
        return getBoolean("prohibitSelling", false);
    }

    public void setProhibitSellingEnabled(boolean value) {
        // Writes prohibitSellingEnabled only; isProhibitSelling and
        // isProhibitSellingToNegativeInventory read their own keys.
        putBoolean("prohibitSellingEnabled", value);
    }

    public boolean isProhibitSellingEnabled() {
        return getBoolean("prohibitSellingEnabled", false);
    }

    public boolean isProhibitSellingToNegativeInventory() {
        return getBoolean("prohibitSellingToNegativeInventory", false);
    }

    public boolean isPromotionEnabled() {
        return getBoolean("promotionEnabled", false);
    }

    public void setPromotionEnabled(boolean value) {
        putBoolean("promotionEnabled", value);
    }

    public int getQueryMode() {
        return getInt("queryMode", 0);
    }

    public boolean isRankUpgradeEnabled() {
        return getBoolean("rankUpgradeEnabled", false);
    }

    public boolean isRawMaterialEnabled() {
        return getBoolean("rawMaterialEnabled", false);
    }

    public int getReportDataSourceType() {
        return getInt("reportDataSourceType", 0);
    }

    public void setRetailFlag(boolean value) {
        putBoolean("retailFlag", value);
    }

    public boolean isRetailFlag() {
        return getBoolean("retailFlag", false);
    }

    public boolean isRetailMode() {
        return getBoolean("retailMode", false);
    }

    public boolean isRoundingEnabled() {
        return getBoolean("roundingEnabled", false);
    }

    public int getRunMode() {
        return getInt("runMode", 0);
    }

    public boolean isSameProductBranchDisplay() {
        return getBoolean("sameProductBranchDisplay", false);
    }

    public void setSameProductBranchDisplay(boolean value) {
        putBoolean("sameProductBranchDisplay", value);
    }

    public void setScaleAutoDetect(boolean value) {
        putBoolean("scaleAutoDetect", value);
    }

    public boolean isScaleAutoDetect() {
        return getBoolean("scaleAutoDetect", false);
    }

    public String getScaleBarcodeFormat() {
        return getString("scaleBarcodeFormat", "");
    }

    public int getScaleBrandType() {
        // Brand type 1 when unset, unlike most ints here.
        return getInt("scaleBrandType", 1);
    }

    public void setScaleBrandType(int value) {
        putInt("scaleBrandType", value);
    }

    public void setScaleCode(int value) {
        putInt("scaleCode", value);
    }

    public int getScaleCode() {
        return getInt("scaleCode", 0);
    }

    public boolean isScaleCodeOpen() {
        return getBoolean("scaleCodeOpen", false);
    }

    public void setScaleCompanyAddress(String value) {
        putString("scaleCompanyAddress", value);
    }

    public String getScaleCompanyAddress() {
        return getString("scaleCompanyAddress", "");
    }

    public void setScaleCompanyType(int value) {
        putInt("scaleCompanyType", value);
    }

    public int getScaleCompanyType() {
        return getInt("scaleCompanyType", 0);
    }

    public boolean isScaleEnabled() {
        return getBoolean("scaleEnabled", false);
    }

    public void setScaleEnabled(boolean value) {
        putBoolean("scaleEnabled", value);
    }

    public void setScaleModel(String value) {
        putString("scaleModel", value);
    }

    public String getScaleModel() {
        return getString("scaleModel", "");
    }

    public String getScalePort() {
        return getString("scalePort", "");
    }

    public int getScaleProductRange() {
        return getInt("scaleProductRange", 0);
    }

    public void setScaleProductRange(int value) {
        putInt("scaleProductRange", value);
    }

    public boolean isScaleSettingsInitialized() {
        // False until setScaleSettingsInitialized(true) is stored for this shop, so each shop file
        // carries its own flag.
        return getBoolean("scaleSettingsInitialized", false);
    }

    public void setScaleSettingsInitialized(boolean value) {
        putBoolean("scaleSettingsInitialized", value);
    }

    public int getScaleUnitConversionIndex() {
        return getInt("scaleUnitConversionIndex", 0);
    }

    public String getScaleWeightFactor() {
        return getString("scaleWeightFactor", "");
    }

    public void setScaleWeightFactor(String value) {
        putString("scaleWeightFactor", value);
    }

    public String getScaleWeightRatio() {
        return getString("scaleWeightRatio", "");
    }

    public int getScanMode() {
        return getInt("scanMode", 0);
    }

    public void setScanMode(int value) {
        putInt("scanMode", value);
    }

    public boolean getSendOnSave() {
        // getSendOnSave and isSendOnSave read the same sendOnSave key.
        return getBoolean("sendOnSave", false);
    }

    public boolean isSendOnSave() {
        return getBoolean("sendOnSave", false);
    }

    public void setSendOnSave(boolean value) {
        putBoolean("sendOnSave", value);
    }

    public long getSequence() {
        return getLong("sequence", 0L);
    }

    public boolean isServiceChargeEnabled() {
        return getBoolean("serviceChargeEnabled", false);
    }

    public void setServiceChargeEnabled(boolean value) {
        putBoolean("serviceChargeEnabled", value);
    }

    public double getServiceChargePercent() {
        // serviceChargePercent, which has a setter, and serviceChargeRate, which is only read
        // here, are separate text-stored doubles.
        return getDouble("serviceChargePercent", 0d);
    }

    public void setServiceChargePercent(double value) {
        // Stored as Double.toString text, for example 10 as "10.0".
        putString("serviceChargePercent", Double.toString(value));
    }

    public double getServiceChargeRate() {
        return getDouble("serviceChargeRate", 0d);
    }

    public String getServiceChargeTax() {
        return getString("serviceChargeTax", "");
    }

    public void setServiceChargeTax(String value) {
        putString("serviceChargeTax", value);
    }

    public void setServiceChargeTaxName(String value) {
        putString("serviceChargeTaxName", value);
    }

    public String getServiceChargeTaxName() {
        return getString("serviceChargeTaxName", "");
    }

    public void setSetupState(int value) {
        putInt("setupState", value);
    }

    public int getSetupState() {
        return getInt("setupState", 0);
    }

    public boolean isShiftCleanupEnabled() {
        return getBoolean("shiftCleanupEnabled", false);
    }

    public int getShopId() {
        // An int kept in this file, 0 when unset. loadSettings picks the file by the preference
        // manager's shop id, not by this value.
        return getInt("shopId", 0);
    }

    public int getShopMode() {
        return getInt("shopMode", 0);
    }

    public String getShopName() {
        return getString("shopName", "");
    }

    public int getShopType() {
        return getInt("shopType", 0);
    }

    public String getShopUrl() {
        return getString("shopUrl", "");
    }

    public boolean isShoppingGuideEnabled() {
        return getBoolean("shoppingGuideEnabled", false);
    }

    public void setShoppingGuideEnabled(boolean value) {
        putBoolean("shoppingGuideEnabled", value);
    }

    public boolean isShowAITestMode() {
        return getBoolean("showAITestMode", false);
    }

    public void setShowAITestMode(boolean value) {
        putBoolean("showAITestMode", value);
    }

    public boolean getShowHotkey() {
        // getShowHotkey and isShowHotkey read the same showHotkey key.
        return getBoolean("showHotkey", false);
    }

    public boolean isShowHotkey() {
        return getBoolean("showHotkey", false);
    }

    public void setShowHotkey(boolean value) {
        putBoolean("showHotkey", value);
    }

    public boolean isShowMemberPrice() {
        // Follows showProductVipPrice, so setShowProductVipPrice switches it; showVipPrice is a
        // separate key.
        return isShowProductVipPrice();
    }

    public boolean isShowProductImage() {
        return getBoolean("showProductImage", false);
    }

    public void setShowProductImage(boolean value) {
        putBoolean("showProductImage", value);
    }

    public boolean isShowProductImages() {
        return getBoolean("showProductImages", false);
    }

    public void setShowProductImages(boolean value) {
        putBoolean("showProductImages", value);
    }

    public boolean isShowProductVipPrice() {
        return getBoolean("showProductVipPrice", false);
    }

    public void setShowProductVipPrice(boolean value) {
        putBoolean("showProductVipPrice", value);
    }

    public boolean isShowTareZero() {
        return getBoolean("printBarcode", false);
    }

    public boolean isShowVipPrice() {
        return getBoolean("showVipPrice", false);
    }

    public void setShowVipPrice(boolean value) {
        putBoolean("showVipPrice", value);
    }

    public String getSmsPhone() {
        // The phone number is stored under acceptSmsPhone.
        return getString("acceptSmsPhone", "");
    }

    public String getSpareField5Value() {
        return getString("spareField5Value", "");
    }

    public boolean isStockSmsEnabled() {
        // Reads openStockExceptionSms, false when unset.
        return getBoolean("openStockExceptionSms", false);
    }

    public boolean isSyncEnabled() {
        return getBoolean("syncEnabled", false);
    }

    public void setSyncEnabled(boolean value) {
        putBoolean("syncEnabled", value);
    }

    public int getSyncMode() {
        return getInt("syncMode", 0);
    }

    public int getSyncStatus() {
        return getInt("syncStatus", 0);
    }

    public void setSyncedCommodityFirst(boolean value) {
        putBoolean("syncedCommodityFirst", value);
    }

    public boolean isSyncedCommodityFirst() {
        return getBoolean("syncedCommodityFirst", false);
    }

    public boolean isTabletModeEnabled() {
        return getBoolean("tabletModeEnabled", false);
    }

    public void setTabletModeEnabled(boolean value) {
        putBoolean("tabletModeEnabled", value);
    }

    public int getTagPrintType() {
        return getInt("tagPrintType", 0);
    }

    public void setTagPrintType(int value) {
        putInt("tagPrintType", value);
    }

    public int getTakeAwayPrintCopies() {
        return getInt("takeAwayPrintCopies", 0);
    }

    public void setTakeAwayPrintCopies(int value) {
        putInt("takeAwayPrintCopies", value);
    }

    public String getTareWeight() {
        return getString("tareWeight", "");
    }

    public void setTareWeight(String value) {
        putString("tareWeight", value);
    }

    public boolean isTipEnabled() {
        return getBoolean("tipEnabled", false);
    }

    public int getTypeRows() {
        return getInt("typeRows", 0);
    }

    public void setTypeRows(int value) {
        putInt("typeRows", value);
    }

    public void setUShengBarcodeScaleEnabled(boolean value) {
        // Read by isUShengBarcodeScaleEnabled, isUShengScaleSelected and isPluScaleEnabled, so
        // this and setUShengScaleSelected are interchangeable.
        putBoolean("uShengBarcodeScaleEnabled", value);
    }

    public boolean isUShengBarcodeScaleEnabled() {
        return getBoolean("uShengBarcodeScaleEnabled", false);
    }

    /** The PLU (U-Sheng) brand chosen in the weighing settings: the switch the sends read. */
    public void setUShengScaleSelected(boolean value) {
        setUShengBarcodeScaleEnabled(value);
    }

    public boolean isUShengScaleSelected() {
        return isUShengBarcodeScaleEnabled();
    }

    public int getUpdateVipCoupon() {
        return getInt("updateVipCoupon", 0);
    }

    public void setUpdateVipCoupon(int value) {
        putInt("updateVipCoupon", value);
    }

    public String getUpgradeRuleText() {
        return getString("upgradeRuleText", "");
    }

    public void setUpgradeRuleText(String value) {
        putString("upgradeRuleText", value);
    }

    public int getUserRole() {
        return getInt("userRole", 0);
    }

    public long getVipAutoCode() {
        return getLong("vipAutoCode", 0L);
    }

    public void setVipAutoCode(long value) {
        // Kept as a long, 0 until first written, and separate from the autoCode key.
        putLong("vipAutoCode", value);
    }

    public boolean isVipLevelOpen() {
        return getBoolean("vipLevelOpen", false);
    }

    public void setVipLevelOpen(boolean value) {
        putBoolean("vipLevelOpen", value);
    }

    public boolean isVipPriceHidden() {
        return getBoolean("vipPriceHidden", false);
    }

    public void setVipRechargeRule(String value) {
        putString("vipRechargeRule", value);
    }

    public String getVipRechargeRule() {
        return getString("vipRechargeRule", "");
    }

    public int getVipType() {
        return getInt("vipType", 0);
    }

    public int getVoiceMode() {
        return getInt("voiceMode", 0);
    }

    public int getWechatAccountingType() {
        return getInt("wechatAccountingType", 0);
    }

    public void setWechatAccountingType(int value) {
        putInt("wechatAccountingType", value);
    }

    public String getWechatMode() {
        return getString("wechatMode", "");
    }

    public int getWechatPayCode() {
        return getInt("wechatPayCode", 0);
    }

    /** The WeChat mode (PayTypeSelectSpecific's WeChat codes); unset, its QR code mode 8. */
    public int getWechatPayType() {
        return getInt("wechatPayType", 8);
    }

    public void setWechatPayType(int value) {
        putInt("wechatPayType", value);
    }

    public long getWechatSpecificPayTypeId() {
        return getLong("wechatSpecificPayTypeId", 0L);
    }

    public boolean isWeighConfirmEnabled() {
        return getBoolean("weighConfirmEnabled", false);
    }

    public void setWeighOpen(boolean value) {
        putBoolean("weighOpen", value);
    }

    public boolean isWeighOpen() {
        return getBoolean("weighOpen", false);
    }

    public boolean isWeightBarcodeConfigured() {
        return getBoolean("weightBarcodeConfigured", false);
    }

    public void setWeightBarcodeConfigured(boolean value) {
        putBoolean("weightBarcodeConfigured", value);
    }

    public void setWeightBarcodeFormat(String value) {
        putString("weightBarcodeFormat", value);
    }

    public String getWeightBarcodeFormat() {
        return getString("weightBarcodeFormat", "");
    }

    public void setWeightBarcodePrefix(String value) {
        putString("weightBarcodePrefix", value);
    }

    public String getWeightBarcodePrefix() {
        return getString("weightBarcodePrefix", "");
    }

    public double getWeightConversion() {
        return getDouble("weightConversion", 0d);
    }

    public int getWeightDecimal() {
        // Three weight decimals when unset; getWeightDecimals and setWeightDecimals route here.
        return getInt("weightDecimal", 3);
    }

    public void setWeightDecimal(int value) {
        // Only stores the value. Unlike setDecimals, no global holder is updated.
        putInt("weightDecimal", value);
    }

    public int getWeightDecimals() {
        return getWeightDecimal();
    }

    public void setWeightDecimals(int value) {
        setWeightDecimal(value);
    }

    public int getWeightDigits() {
        return getInt("weightDigits", 0);
    }

    public String getWeightExtra() {
        return getString("weightExtra", "");
    }

    public String getWeightExtraValue() {
        // Reads tareWeight, the key behind getTareWeight and setTareWeight.
        return getString("tareWeight", "");
    }

    /** How many steady readings (3 to 8) make a weight stable. */
    public int isWeightStabilityCheck() {
        return getInt("connectionType", 3);
    }

    public String getWeightUnit() {
        return getString("weightUnit", "");
    }

    public boolean isWeightUnitEnabled() {
        // Same key as isHandWeight and isPosHandScaleOpen.
        return getBoolean("weightUnitEnabled", false);
    }

    public void setWeightUnitEnabled(boolean value) {
        putBoolean("weightUnitEnabled", value);
    }

    public boolean isWeshopAutoConfirm() {
        return getBoolean("weshopAutoConfirm", false);
    }

    public void setWeshopAutoConfirm(boolean value) {
        putBoolean("weshopAutoConfirm", value);
    }

    public boolean isWipeZeroEnabled() {
        return getBoolean("wipeZeroEnabled", false);
    }

    public boolean isZeroOrFiveDecimalOnly() {
        // False when unset, like every boolean here whose default is not stated otherwise.
        return getBoolean("zeroOrFiveDecimalOnly", false);
    }
}
