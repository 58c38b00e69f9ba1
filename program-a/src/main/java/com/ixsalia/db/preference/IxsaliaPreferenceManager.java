/*
 * Stores and reads the app's settings as separate keys of one private SharedPreferences file,
 * which the constructor opens through the application context. Each public accessor maps a setting
 * to a fixed key name, or to a key built by appending a shop id, user id, order number, pay type,
 * pay mode or version. The accessors go through small private helpers that read with a default and
 * write through their own editor. Most writes use apply, which returns at once and writes in the
 * background; the merchant id, token and warning check days use commit instead, so the caller
 * learns whether the write was stored. Several accessors share one key under different names, and
 * some values are compound: comma-joined lists, JSON text parsed with Gson or org.json, and pairs
 * of ints. No call order is needed, since load and close do nothing, and a few methods reach past
 * this file to PermissionChecker, SettingTableModel and GlobalConfig.
 */
package com.ixsalia.db.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.db.entity.ScaleEntity;

/**
 * The app's own settings (account, shop, devices, prompts), kept in the "settings"
 * SharedPreferences file. Each setting is stored under its own name.
 */
public class IxsaliaPreferenceManager {

    /**
     * The one file name under which every key lives. Within the app, SharedPreferences is looked
     * up by name, so every manager built here sees the same stored values.
     */
    private static final String PREFERENCES_NAME = "settings";

    /**
     * Opened once in the constructor and used by every getter and setter. Private mode keeps the
     * file readable only by this app.
     */
    private final SharedPreferences preferences;

    /**
     * Kept for the two lookups that need a Context beyond this file: hasPermission builds a
     * PermissionChecker and isOnlineMember builds a SettingTableModel.
     */
    private final Context context;

    public IxsaliaPreferenceManager(Context context) {
        // The application context is kept rather than the caller's, so a long-held manager does
        // not keep an activity alive. The preferences lookup on the next line uses the same
        // context.
        this.context = context.getApplicationContext();
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences reads its file by itself; kept for callers that load before reading.
     */
    public void load() {
    }

    /**
     * Every change is already handed to SharedPreferences when it is made, so nothing is left to
     * release; kept for callers that close the manager after use.
     */
    public void close() {
    }

    /**
     * The folder under which backups are kept: the external storage root, where
     * BackUpFileHelper looks for the backup folder.
     */
    public String getFileRootPath() {
        // Read fresh from Environment on each call, so the path follows whatever external storage
        // the system reports at that moment. Nothing is stored under a key for it.
        return android.os.Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * A list of ids kept under its own name, joined by commas.
     */
    public void put(String key, java.util.List<String> values) {
        // Joins the ids with no escaping. For example, ["7","9"] is stored as "7,9" and an empty
        // list as "". An id that itself contains a comma cannot be told apart once the text is
        // split back.
        putString(key, android.text.TextUtils.join(",", values));
    }

    public void markDzdpCouponsClicked() {
        // Sets the key to true. No method here stores false for it, and only resetAll removes it.
        putBoolean("dzdpCouponsClicked", true);
    }

    public void markMeiTuanCouponsClicked() {
        // As with the Dzdp flag, only true is ever written here, and resetAll is the one way the
        // key goes away.
        putBoolean("meiTuanCouponsClicked", true);
    }

    // ---------------------------------------------------------------- saved under other names

    public boolean saveMerchantId(String merchantId) {
        // commit writes synchronously on the calling thread and returns false if the write fails,
        // unlike the apply used by most setters. A caller can therefore check that the merchant id
        // is stored before going on.
        return preferences.edit().putString("merchantId", merchantId).commit();
    }

    public boolean saveToken(String token) {
        // The same synchronous commit as saveMerchantId. getToken reads the value back under this
        // key.
        return preferences.edit().putString("token", token).commit();
    }

    public void saveAuthRefund(String authRefund) {
        putString("authRefund", authRefund);
    }

    public void saveCanRefund(boolean canRefund) {
        putBoolean("canRefund", canRefund);
    }

    public void saveMailAddress(String mailAddress) {
        // Read back by getSavedMailAddress, and split by getSavedMailAddressParts. lastMailAddress
        // and mailAddressParts are different keys.
        putString("mailAddress", mailAddress);
    }

    /**
     * The address saved by saveMailAddress, split before its '@' into the typed part and the
     * domain; null when none is saved.
     */
    public String[] getSavedMailAddressParts() {
        // With the "" default, an unsaved address and one saved as empty text look alike, and both
        // give null.
        String address = getString("mailAddress", "");
        if (address.isEmpty()) {
            return null;
        }
        // Splits at the first '@'. For example, "ab@cd" gives {"ab", "@cd"}, with the second part
        // keeping the '@'. "ab", which has no '@', gives {"ab", ""}.
        int at = address.indexOf('@');
        return at < 0 ? new String[]{address, ""} : new String[]{address.substring(0, at), address.substring(at)};
    }

    public void saveSelectedShopId(String shopId) {
        // getSavedShopId reads this key back. It is separate from shop_id, currentShopId and
        // lastShopId.
        putString("savedShopId", shopId);
    }

    public void saveSelectedUserId(String userId) {
        // getSavedUserId reads this key back. It is separate from user_id and lastUserId.
        putString("savedUserId", userId);
    }

    /**
     * Any value stored under key; "" when there is none.
     */
    public String getString(String key) {
        // The public form of the private two-argument getString. As SharedPreferences does for any
        // type mismatch, it throws ClassCastException if the key holds a non-string value.
        return preferences.getString(key, "");
    }

    // ---------------------------------------------------------------- per shop, per user

    public boolean isFirstLoginFor(String shopId) {
        // Only the presence of the key counts, not its value, so a stored 0 still makes this
        // false. It stays true until a lastLoginTime_ entry exists for this exact shop id.
        return !preferences.contains("lastLoginTime_" + shopId);
    }

    public long getLastLoginTime(String shopId) {
        // A per-shop key: shop "12" reads "lastLoginTime_12". It is separate from the no-argument
        // getLastLoginTime, which reads "loginTime".
        return preferences.getLong("lastLoginTime_" + shopId, 0L);
    }

    public String getLoginNameById(String shopId) {
        // A per-shop key built the same way, for example "loginName_12"; "" when none is stored.
        return preferences.getString("loginName_" + shopId, "");
    }

    public long getStartTime(String userId) {
        // A per-user key, for example user "5" reads "startTime_5"; 0 when none is stored.
        return preferences.getLong("startTime_" + userId, 0L);
    }

    public boolean isImprestRequired(String userId) {
        // The flag is inverted. With nothing stored the read gives false, so the imprest stays
        // required until setImprestShown(true, userId) is called for that same user.
        return !preferences.getBoolean("imprestShown_" + userId, false);
    }

    public void setImprestShown(boolean shown, String userId) {
        // Keyed per user, so marking it shown for one user leaves every other user still required.
        putBoolean("imprestShown_" + userId, shown);
    }

    public String getOrders(String orderType) {
        // The key is "orders_" plus the order type, so type "3" reads "orders_3". saveOrders
        // writes the same key and replaces the whole text.
        return preferences.getString("orders_" + orderType, "{}"); // a platform with no stored list has none
    }

    public void saveOrders(String orderType, String orders) {
        putString("orders_" + orderType, orders);
    }

    public void saveWarningTime(int hour, int minute) {
        // Both ints go through one editor, so they are applied together rather than as two edits.
        // getStockWarningTime reads them back.
        preferences.edit().putInt("warningHour", hour).putInt("warningMinute", minute).apply();
    }

    /** Whether a warning prompt of this type waits for the shop. */
    public boolean hasPendingWarning(String shopId, String type) {
        // The key joins the shop and the type with underscores, so shop "12" and type "3" give
        // "pendingWarning_12_3". The value is false until setPendingWarning stores it.
        return getBoolean("pendingWarning_" + shopId + "_" + type, false);
    }

    public void setPendingWarning(String shopId, String type, boolean pending) {
        putBoolean("pendingWarning_" + shopId + "_" + type, pending);
    }

    /** The day key of the shop's last check of this warning type, null if none. */
    public String getLastWarningCheckDay(String shopId, String type) {
        // Unlike most getters this defaults to null, not "", so a caller can tell a shop and type
        // that were never checked from one with a stored day.
        return getString("warningCheckDay_" + shopId + "_" + type, null);
    }

    /** Stores the day of the shop's check of this warning type; true when stored. */
    public boolean markWarningCheckDay(String shopId, String type, String dayKey) {
        // Uses commit, so the day is on storage before this returns, and a false result means it
        // was not stored.
        return preferences.edit().putString("warningCheckDay_" + shopId + "_" + type, dayKey).commit();
    }

    /** Forgets the day of the shop's last check of this warning type; true when done. */
    public boolean clearWarningCheckDay(String shopId, String type) {
        // remove followed by commit. Afterwards getLastWarningCheckDay returns null again for this
        // shop and type.
        return preferences.edit().remove("warningCheckDay_" + shopId + "_" + type).commit();
    }

    public void setStockWarningUpdateTime(String time) {
        putString("stockWarningUpdateTime", time);
    }

    public void setGuaranteeWarningUpdateTime(String time) {
        putString("guaranteeWarningUpdateTime", time);
    }

    /**
     * Forgets every setting.
     */
    public void resetAll() {
        // The edit clears and applies at once, returning before the write finishes. Every key in
        // this file goes, including token, per-shop, per-user and JSON entries. Data held by
        // SettingTableModel and the shop id set in GlobalConfig are not touched.
        preferences.edit().clear().apply();
    }

    // ---------------------------------------------------------------- storage

    private boolean getBoolean(String key, boolean defaultValue) {
        // Each typed read throws ClassCastException if its key was written with another type, so a
        // key must keep one type across all the accessors that share it.
        return preferences.getBoolean(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        // The second argument of each read is what comes back for a missing key. It is not written
        // to the file.
        return preferences.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    private float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    private double getDouble(String key, double defaultValue) {
        // Doubles are kept as text. A null here means the key is absent, and the default is
        // returned.
        String value = preferences.getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            // For example, "2.5" gives 2.5, while "abc" throws NumberFormatException and falls
            // back to the default.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // Each put opens its own editor and applies it. Setters that call two puts, such as
        // setBackUpTime or saveBankCardInfo, therefore make two separate edits.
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
        // In SharedPreferences, putting a null string removes the key. A null value therefore
        // reads back as each getter's default, usually "".
        preferences.edit().putString(key, value).apply();
    }

    // ---------------------------------------------------------------- settings

    public String getAccount() {
        return getString("account", "");
    }

    public String getAddresses() {
        return getString("addresses", "");
    }

    public boolean isAdvertForcedClosed() {
        return getBoolean("advertForcedClosed", false);
    }

    public boolean isAdvertScreen() {
        return getBoolean("advertScreen", false);
    }

    public String getAiArrVersion() {
        return getString("aiArrVersion", "");
    }

    public void setAiMateValue(int value) {
        putInt("aiMateValue", value);
    }

    public int getAiMateValue() {
        return getInt("aiMateValue", 0);
    }

    public void setAiPluginVersion(String value) {
        putString("aiPluginVersion", value);
    }

    public String getAiPluginVersion() {
        return getString("aiPluginVersion", "");
    }

    public boolean isAiRegisteredAndActive() {
        // An exact, case-sensitive match. Only the text "true", as the boolean overload writes it,
        // counts; "" (unset), "false" and "1" all give false.
        return "true".equals(getAiScaleRegisteredAndActive());
    }

    public boolean isAiScale() {
        return getBoolean("aiScale", false);
    }

    public void setAiScaleOpen(boolean value) {
        putBoolean("aiScaleOpen", value);
    }

    public boolean isAiScaleOpen() {
        return getBoolean("aiScaleOpen", false);
    }

    public void setAiScaleRegisteredAndActive(boolean value) {
        // Stored as the string "true" or "false", not as a boolean, so both overloads and the
        // string getter share one key with one type.
        setAiScaleRegisteredAndActive(String.valueOf(value));
    }

    public void setAiScaleRegisteredAndActive(String value) {
        putString("aiScaleRegisteredAndActive", value);
    }

    public String getAiScaleRegisteredAndActive() {
        return getString("aiScaleRegisteredAndActive", "");
    }

    public void setAiScaleTestMode(boolean value) {
        putBoolean("aiScaleTestMode", value);
    }

    public boolean isAiScaleTestMode() {
        return getBoolean("aiScaleTestMode", false);
    }

    public void setAiScaleType(int value) {
        putInt("aiScaleType", value);
    }

    public int getAiScaleType() {
        return getInt("aiScaleType", 0);
    }

    public int getAiSdkType() {
        return getInt("aiSdkType", 0);
    }

    public String getAliPayAccount() {
        return getString("alipayAccount", "");
    }

    public boolean isAliPayAudit() {
        return getBoolean("aliPayAudit", false);
    }

    public int getAliPayAuditStatus() {
        return getInt("aliPayAuditStatus", 0);
    }

    /**
     * Reads the same "alipayAccount" key as getAliPayAccount, and saveAlipayAccount writes it.
     */
    public String getAlipayAccount() {
        return getString("alipayAccount", "");
    }

    /** The Alipay account bound from the wallet, with its holder's name. */
    public void saveAlipayAccount(String name, String account) {
        // Two separate edits, one for the holder's name under alipayAccountName and one for the
        // account.
        putString("alipayAccountName", name);
        putString("alipayAccount", account);
    }

    public boolean isAlipayAccountingDisabled() {
        return getBoolean("alipayAccountingDisabled", false);
    }

    public String getAlipayBankCard() {
        return getString("alipayBankCard", "");
    }

    public void setAlipayBindingFlag(boolean value) {
        putBoolean("alipayBindingFlag", value);
    }

    public boolean isAlipayBindingFlag() {
        return getBoolean("alipayBindingFlag", false);
    }

    public void setAlipayBindingStatus(String value) {
        putString("alipayBindingStatus", value);
    }

    public void setAlipayBindingStatus(int value) {
        // The int is stored as text, so 2 becomes "2" and getAlipayBindingStatus returns "2".
        setAlipayBindingStatus(String.valueOf(value));
    }

    public String getAlipayBindingStatus() {
        return getString("alipayBindingStatus", "");
    }

    public void setAlipayCertificationFlag(boolean value) {
        putBoolean("alipayCertificationFlag", value);
    }

    public boolean isAlipayCertificationFlag() {
        return getBoolean("alipayCertificationFlag", false);
    }

    public void setAlipayCertificationStatus(String value) {
        putString("alipayCertificationStatus", value);
    }

    public void setAlipayCertificationStatus(int value) {
        setAlipayCertificationStatus(String.valueOf(value));
    }

    public String getAlipayCertificationStatus() {
        return getString("alipayCertificationStatus", "");
    }

    public String getAlipayMerchantName() {
        return getString("alipayMerchantName", "");
    }

    public boolean isAlipaySelected() {
        return getBoolean("alipaySelected", false);
    }

    public void setAlipayTypeHint(boolean value) {
        putBoolean("alipayTypeHint", value);
    }

    public boolean isAlipayTypeHint() {
        return getBoolean("alipayTypeHint", false);
    }

    public String getAlipayUsername() {
        return getString("alipayUsername", "");
    }

    public boolean isAllowableDiscounts() {
        return getBoolean("allowableDiscounts", false);
    }

    public String getAlso() {
        return getString("also", "");
    }

    public boolean isAmexSelected() {
        return getBoolean("amexSelected", false);
    }

    public void setAmexSelected(boolean value) {
        putBoolean("amexSelected", value);
    }

    public String getApply() {
        return getString("apply", "");
    }

    /**
     * Key names are case-sensitive, so "areaID" here and "areaId" in getAreaId are separate
     * entries.
     */
    public String getAreaID() {
        return getString("areaID", "");
    }

    public String getAreaId() {
        return getString("areaId", "");
    }

    public int getAttributeGroupIndex() {
        return getInt("attributeGroupIndex", 0);
    }

    public void setAttributeGroupIndex(int value) {
        putInt("attributeGroupIndex", value);
    }

    /**
     * Reads "autoBackUpEnabled", the key that setAutoBackUp writes. isAutoBackupEnabled reads a
     * differently spelled key.
     */
    public boolean isAutoBackUpEnabled() {
        return getBoolean("autoBackUpEnabled", false);
    }

    public long getAutoBackUpIntervalHours() {
        return getLong("autoBackUpIntervalHours", 0L);
    }

    /** Set once a backup file has been loaded from the manual sync log screen. */
    public void setBackupLoaded(boolean value) {
        putBoolean("backupLoaded", value);
    }

    public void setAutoBackUp(boolean value) {
        putBoolean("autoBackUpEnabled", value);
    }

    public void setAutoBackUpIntervalHours(long value) {
        putLong("autoBackUpIntervalHours", value);
    }

    /** Time of day the backup settings show for the automatic backup; 00:00 unless set. */
    public int getBackUpHour() {
        return getInt("backUpHour", 0);
    }

    public int getBackUpMinute() {
        return getInt("backUpMinute", 0);
    }

    public void setBackUpTime(int hour, int minute) {
        // Two separate edits. getBackUpHour and getBackUpMinute read the two keys back, each
        // giving 0 when unset.
        putInt("backUpHour", hour);
        putInt("backUpMinute", minute);
    }

    /** How many backup files are kept; 0 unless set. */
    public int getBackupNums() {
        return getInt("backupNums", 0);
    }

    public void setBackupNums(int value) {
        putInt("backupNums", value);
    }

    public void setBackupPath(String value) {
        putString("backupPath", value);
    }

    /**
     * Reads "autoBackupEnabled", with a lower-case u, which is not the "autoBackUpEnabled" that
     * setAutoBackUp writes. Likewise getAutoBackupInterval reads its own key, not
     * autoBackUpIntervalHours.
     */
    public boolean isAutoBackupEnabled() {
        return getBoolean("autoBackupEnabled", false);
    }

    public long getAutoBackupInterval() {
        return getLong("autoBackupInterval", 0L);
    }

    public void setAutoCalcWeight(boolean value) {
        putBoolean("autoCalcWeight", value);
    }

    public boolean isAutoCalcWeight() {
        return getBoolean("autoCalcWeight", false);
    }

    public boolean isAutoMakeCardNumber() {
        return getBoolean("autoMakeCardNumber", false);
    }

    public void setAutoMakeCardNumber(boolean value) {
        putBoolean("autoMakeCardNumber", value);
    }

    public boolean isAutoPrintSettlement() {
        return getBoolean("autoPrintSettlement", false);
    }

    /** Time of day of the daily product update, {hour, minute}; 00:00 unless set. */
    public int[] getAutoUpdateTime() {
        // Built from two keys: index 0 is the hour and index 1 the minute. With nothing stored the
        // result is {0, 0}.
        return new int[]{getInt("autoUpdateHour", 0), getInt("autoUpdateMinute", 0)};
    }

    public String getBackupPath() {
        return getString("backupPath", "");
    }

    public String getBankAccountName() {
        return getString("bankAccountName", "");
    }

    public String getBankCard() {
        return getString("bankCard", "");
    }

    /**
     * The key that saveBankCardInfo writes and getWalletAccount reads. getBankCard reads a
     * separate "bankCard" key.
     */
    public String getBankCardNumber() {
        return getString("bankCardNumber", "");
    }

    /** The bank card bound for withdrawals, with its holder's name. */
    public void saveBankCardInfo(String name, String cardNumber) {
        // Two separate edits. The name goes under bankAccountName, which getBankAccountName reads.
        putString("bankAccountName", name);
        putString("bankCardNumber", cardNumber);
    }

    public String getBankName() {
        return getString("bankName", "");
    }

    public boolean isBarcodeBindPromptEnabled() {
        return getBoolean("barcodeBindPromptEnabled", false);
    }

    public boolean needBindPayType10007() {
        // The same value as isBarcodeBindPromptEnabled, under another name.
        return isBarcodeBindPromptEnabled();
    }

    public boolean isBarcodeScaleTransmissionDefault() {
        return getBoolean("barcodeScaleTransmissionDefault", false);
    }

    public void setBarcodeScaleTransmissionDefault(boolean value) {
        putBoolean("barcodeScaleTransmissionDefault", value);
    }

    /** Whether a failed send of a product to the scales is still offered as a dialog. */
    public boolean shouldShowSendFailDialog() {
        // Defaults to true, so the dialog is offered until clearScaleProductFlag stores false.
        return getBoolean("scaleProductFlag", true);
    }

    /**
     * Stores false, the opposite of the default. After resetAll removes the key,
     * shouldShowSendFailDialog returns true again.
     */
    public void clearScaleProductFlag() {
        putBoolean("scaleProductFlag", false);
    }

    public void setBarcodeTagWeigh(boolean value) {
        putBoolean("barcodeTagWeigh", value);
    }

    public boolean isBarcodeTagWeigh() {
        return getBoolean("barcodeTagWeigh", false);
    }

    public boolean isBarcodeTagWeighOpen() {
        return getBoolean("barcodeTagWeighOpen", false);
    }

    public String getBindPhone() {
        return getString("bindPhone", "");
    }

    public boolean hasBonusUsageRulesMode() {
        // Uses contains, so a stored 0 still counts as set. This tells "never set" apart from mode
        // 0, which getBonusUsageRulesMode cannot do because it defaults to 0.
        return preferences.contains("bonusUsageRulesMode");
    }

    public boolean hasPreferenceFlag() {
        return getBoolean("preferenceFlag", false);
    }

    public boolean isWechatPayCodeDowngraded() {
        return getBoolean("wechatPayCodeDowngraded", false);
    }

    public boolean isAliPayCodeDowngraded() {
        return getBoolean("aliPayCodeDowngraded", false);
    }

    public int getBonusUsageRulesMode() {
        return getInt("bonusUsageRulesMode", 0);
    }

    public String getBossPassword() {
        return getString("bossPassword", "");
    }

    public String getBossUserPhone() {
        return getString("bossUserPhone", "");
    }

    public boolean isBusinessLicenseExpired() {
        return getBoolean("businessLicenseExpired", false);
    }

    public void setBusinessLicenseExpired(boolean value) {
        putBoolean("businessLicenseExpired", value);
    }

    public int getBusinessMode() {
        return getInt("businessMode", 0);
    }

    public int getBusinessTimeBegin() {
        return getInt("businessTimeBegin", 0);
    }

    public void setBusinessTimeBegin(int value) {
        putInt("businessTimeBegin", value);
    }

    public int getBusinessTimeEnd() {
        return getInt("businessTimeEnd", 0);
    }

    public void setBusinessTimeEnd(int value) {
        putInt("businessTimeEnd", value);
    }

    /**
     * The header details (company, address, registration number) kept for reprinting the order,
     * or null when none are kept.
     */
    public com.ixsalia.pos.ReprintInfo getReprintInfo(String orderNo) {
        // Reprint entries are keyed per order, so order "A1" reads "reprintInfo_A1". The value is
        // "" when none is kept.
        String json = getString("reprintInfo_" + orderNo, "");
        // The read defaults to "", so the empty check covers an order with nothing kept.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // Text that is not a JSON object makes JSONObject throw JSONException, and the caller
            // gets null instead of an exception.
            return com.ixsalia.pos.ReprintInfo.fromJson(new org.json.JSONObject(json));
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Keeps the header details for reprinting the order; getReprintInfo reads them back. */
    public void setReprintInfo(String orderNo, com.ixsalia.pos.ReprintInfo reprintInfo) {
        try {
            // If toJson throws, nothing is stored, and any earlier entry for the same order stays
            // as it was.
            putString("reprintInfo_" + orderNo, reprintInfo.toJson().toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /** Whether the dual-screen advert agreement has been shown to the shop. */
    public boolean hasAgreedAdvertAgreement() {
        // Reads the key that markAdvertAgreementShown sets to true; false until then.
        return getBoolean("advertAgreementShown", false);
    }

    public void markAdvertAgreementShown() {
        putBoolean("advertAgreementShown", true);
    }

    public int getCachedBonusRuleType() {
        return getInt("cachedBonusRuleType", 0);
    }

    public String getCachedSpendingCredits() {
        return getString("cachedSpendingCredits", "");
    }

    public String getCalibInfo() {
        return getString("calibInfo", "");
    }

    public void setCalibInfo(String value) {
        putString("calibInfo", value);
    }

    public void setCalibrated(boolean value) {
        putBoolean("calibrated", value);
    }

    public boolean isCalibrated() {
        return getBoolean("calibrated", false);
    }

    public boolean isCalendarDateLimited() {
        return getBoolean("calendarDateLimited", false);
    }

    public boolean isCameraAvailable() {
        return getBoolean("cameraAvailable", false);
    }

    public boolean isCameraCalibrated() {
        return getBoolean("cameraCalibrated", false);
    }

    public boolean isCameraOpen() {
        return getBoolean("cameraOpen", false);
    }

    public void setCanChangeCdn(boolean value) {
        putBoolean("canChangeCdn", value);
    }

    public boolean isCanChangeCdn() {
        return getBoolean("canChangeCdn", false);
    }

    /** The main screen's cash button: the "main payment methods" setting's cash row (showCashOnPosMain). */
    public boolean isCashPayEnabled() {
        return isShowCashOnPosMain();
    }

    public boolean isCashSelected() {
        return getBoolean("cashSelected", false);
    }

    public boolean isCertificateIdExpired() {
        // Reads "idCardExpired", the same key that setIdCardExpired writes and isIdCardExpired
        // reads.
        return getBoolean("idCardExpired", false);
    }

    public int getChainMode() {
        return getInt("chainMode", 0);
    }

    public String getChannelAliPayAccount() {
        return getString("channelAliPayAccount", "");
    }

    public void setChannelAliPayAccount(String value) {
        putString("channelAliPayAccount", value);
    }

    public String getChinaMobileLinkId() {
        return getString("chinaMobileLinkId", "");
    }

    public String getChuangZhiLianSnCode() {
        return getString("chuangZhiLianSnCode", "");
    }

    public void setChuangZhiLianSnCode(String value) {
        putString("chuangZhiLianSnCode", value);
    }

    public String getClientId() {
        return getString("clientId", "");
    }

    public void setClientId(String value) {
        putString("clientId", value);
    }

    public boolean isCloudDesktop() {
        return getBoolean("cloudDesktop", false);
    }

    public long getCloudStorageExpireTime() {
        return getLong("cloudStorageExpireTime", 0L);
    }

    /**
     * "companyID" here and "companyId" in getCompanyId are separate keys.
     */
    public String getCompanyID() {
        return getString("companyID", "");
    }

    public String getCompanyId() {
        return getString("companyId", "");
    }

    public int getChannelCompanyId() {
        return getInt("channelCompanyId", 0);
    }

    public int getComputationalPowerModeType() {
        return getInt("computationalPowerModeType", 0);
    }

    public boolean isConfirmRefreshEnabled() {
        return getBoolean("confirmRefreshEnabled", false);
    }

    public void setConfirmRefreshEnabled(boolean value) {
        putBoolean("confirmRefreshEnabled", value);
    }

    public void setCoreInitFinished(boolean value) {
        putBoolean("coreInitFinished", value);
    }

    public boolean isCoreInitFinished() {
        return getBoolean("coreInitFinished", false);
    }

    public boolean isCouponSelected() {
        return getBoolean("couponSelected", false);
    }

    public void setCouponSelected(boolean value) {
        // The same key is also read by isShopVoucherSelected.
        putBoolean("couponSelected", value);
    }

    public boolean isCrashed() {
        return getBoolean("crashed", false);
    }

    public void setCrashed(boolean value) {
        putBoolean("crashed", value);
    }

    public String getCurrentShopId() {
        return getString("currentShopId", "");
    }

    public long getCurrentTime() {
        return getLong("currentTime", 0L);
    }

    public void setCurrentWindowId(String value) {
        putString("currentWindowId", value);
    }

    /** Records the window being opened, as setCurrentWindowId does. */
    public void addWindowId(String value) {
        setCurrentWindowId(value);
    }

    public String getCurrentWindowId() {
        return getString("currentWindowId", "");
    }

    /**
     * Whether the logged-in user's role is granted the window last registered by addWindowId;
     * true when no window is registered.
     */
    public boolean hasPermission() {
        // A blank or missing window id grants access without consulting PermissionChecker.
        String windowId = getCurrentWindowId();
        if (windowId == null || windowId.isEmpty()) {
            return true;
        }
        PermissionChecker checker = new PermissionChecker(context);
        // Integer.parseInt throws NumberFormatException to the caller when the stored id is not a
        // whole number, such as "12a".
        boolean granted = checker.hasPermission(Integer.parseInt(windowId));
        // Closed right after the one query, so no checker outlives a successful call.
        checker.close();
        return granted;
    }

    /**
     * Whether the user may open the main settings; the main settings screen itself opens with no
     * role check, so every logged-in user may.
     */
    public boolean hasMainSettingAccess() {
        return true;
    }

    public void saveLastPayType(int payType) {
        putInt("lastPayType", payType);
    }

    public String getCustomerDisplayPort() {
        return getString("customerDisplayPort", "");
    }

    public void setDataChanged(boolean value) {
        putBoolean("dataChanged", value);
    }

    public boolean isDataChanged() {
        return getBoolean("dataChanged", false);
    }

    public boolean isDataUpdated() {
        return getBoolean("dataUpdated", false);
    }

    public void setDebugLogEnabled(boolean value) {
        putBoolean("debugLogEnabled", value);
    }

    public boolean isDebugLogEnabled() {
        return getBoolean("debugLogEnabled", false);
    }

    public boolean isDebugMode() {
        return getBoolean("debugMode", false);
    }

    public void setDebugModeEnabled(boolean value) {
        putBoolean("debugModeEnabled", value);
    }

    public boolean isDebugModeEnabled() {
        return getBoolean("debugModeEnabled", false);
    }

    public void setDefaultPayTypeId(String value) {
        putString("defaultPayTypeId", value);
    }

    public String getDefaultPayTypeId() {
        return getString("defaultPayTypeId", "");
    }

    /**
     * The saved default pay type id as a number, or defaultValue when none is saved.
     */
    public long getDefaultPayTypeId(long defaultValue) {
        try {
            // "15" gives 15. "" (nothing stored), or text such as "1.5", throws
            // NumberFormatException and gives defaultValue instead.
            return Long.parseLong(getDefaultPayTypeId());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean isDefaultPayTypeSet() {
        return getBoolean("defaultPayTypeSet", false);
    }

    public int getDefaultTableNumber() {
        return getInt("defaultTableNumber", 0);
    }

    public void setDeliveryTypes(String value) {
        putString("deliveryTypes", value);
    }

    public String getDeliveryTypes() {
        return getString("deliveryTypes", "");
    }

    public boolean isDeliveryWeightEnabled() {
        return getBoolean("deliveryWeightEnabled", false);
    }

    public int getDeviceTypeSetting() {
        return getInt("deviceTypeSetting", 0);
    }

    public boolean isDianpingCouponSelected() {
        return getBoolean("dianpingCouponSelected", false);
    }

    public void setDianpingEnabled(boolean value) {
        putBoolean("dianpingEnabled", value);
    }

    public boolean isDianpingEnabled() {
        return getBoolean("dianpingEnabled", false);
    }

    public int getDomainArea() {
        // Stored as a boolean but returned as 1 for true and 0 for false.
        return getBoolean("domainArea", false) ? 1 : 0;
    }

    public String getDomainConfig() {
        return getString("domainConfig", "");
    }

    public void setDomainConfig(String value) {
        putString("domainConfig", value);
    }

    /** The signed-in user's role, as the sign-in stores it (setUserRole): the order delete is the boss's (150001). */
    public String getDownloadState() {
        return getUserRole();
    }

    public void setDownloadedVersion(String value) {
        putString("downloadedVersion", value);
    }

    public String getDownloadedVersion() {
        return getString("downloadedVersion", "");
    }

    public void setDownloadingApk(boolean value) {
        putBoolean("downloadingApk", value);
    }

    public boolean isDownloadingApk() {
        return getBoolean("downloadingApk", false);
    }

    public boolean isDpCouponsEnabled() {
        return getBoolean("dpCouponsEnabled", false);
    }

    public void setDpCouponsEnabled(boolean value) {
        putBoolean("dpCouponsEnabled", value);
    }

    public boolean isDropOffHintDisabled() {
        return getBoolean("dropOffHintDisabled", false);
    }

    public boolean isDualScreenMemberEnabled() {
        return getBoolean("dualScreenMemberEnabled", false);
    }

    /** The second-screen settings' "show orders" row (setShowOrdersEnabled). */
    public boolean isDualScreenProductsEnabled() {
        return getBoolean("showOrdersEnabled", false);
    }

    public boolean isDzdpCouponSelected() {
        return getBoolean("dzdpCouponSelected", false);
    }

    public void setDzdpCouponSelected(boolean value) {
        putBoolean("dzdpCouponSelected", value);
    }

    public boolean isDzdpCouponsEnabled() {
        return getBoolean("dzdpCouponsEnabled", false);
    }

    public void setDzdpCouponsEnabled(boolean value) {
        putBoolean("dzdpCouponsEnabled", value);
    }

    public int getEcnyPayMode() {
        return getInt("ecnyPayMode", 0);
    }

    public long getEcnySpecificPayTypeId() {
        return getLong("ecnySpecificPayTypeId", 0L);
    }

    public void setElemeChargingInfo(String value) {
        putString("elemeChargingInfo", value);
    }

    public String getElemeChargingInfo() {
        return getString("elemeChargingInfo", "");
    }

    public void setElemeOption(boolean value) {
        putBoolean("elemeOption", value);
    }

    public boolean isElemeOption() {
        return getBoolean("elemeOption", false);
    }

    public void setElemeOptionExtra(boolean value) {
        putBoolean("elemeOptionExtra", value);
    }

    public boolean isElemeOptionExtra() {
        return getBoolean("elemeOptionExtra", false);
    }

    public boolean isElemeTollEnabled() {
        return getBoolean("elemeTollEnabled", false);
    }

    public boolean isEnableOnlinePromotion() {
        return getBoolean("enableOnlinePromotion", false);
    }

    public void setEnabled(boolean value) {
        putBoolean("enabled", value);
    }

    public boolean isEnabled() {
        return getBoolean("enabled", false);
    }

    public void setExpireTimestamp(long value) {
        // checkActivation compares this value with getLastServerTime. Storing 0 makes
        // checkActivation return false.
        putLong("expireTimestamp", value);
    }

    public long getExpireTimestamp() {
        return getLong("expireTimestamp", 0L);
    }

    /** Whether the activation has not expired: the expiry that login stored is not passed by the last server time. */
    public boolean checkActivation() {
        long expireTimestamp = getExpireTimestamp();
        // A stored 0 means no expiry and gives false. With an expiry of 1000, a last server time
        // of 900 gives true and 1100 gives false. With no server time stored (0), any non-zero
        // expiry passes.
        return expireTimestamp != 0 && getLastServerTime() <= expireTimestamp;
    }

    public String getExpiredNotice() {
        return getString("expiredNotice", "");
    }

    public void setFirstEntry(boolean value) {
        putBoolean("firstEntry", value);
    }

    public boolean isFirstEntry() {
        return getBoolean("firstEntry", false);
    }

    public long getFirstLoginTime() {
        return getLong("firstLoginTime", 0L);
    }

    public void setFirstLoginTime(long value) {
        putLong("firstLoginTime", value);
    }

    public void setFirstOnlinePay(boolean value) {
        putBoolean("firstOnlinePay", value);
    }

    public boolean isFirstOnlinePay() {
        return getBoolean("firstOnlinePay", false);
    }

    public long getFirstRunTime() {
        return getLong("firstRunTime", 0L);
    }

    public void setFirstRunTime(long value) {
        putLong("firstRunTime", value);
    }

    public boolean isFoodPrinter() {
        return getBoolean("foodPrinter", false);
    }

    public void setForceLogout(boolean value) {
        putBoolean("forceLogout", value);
    }

    public boolean isForceLogout() {
        return getBoolean("forceLogout", false);
    }

    public int getGiftMode() {
        return getInt("giftMode", 0);
    }

    /** True when a recharge's gift comes from the recharge rules rather than the recharge-gift promotions. */
    public boolean isGiftProductPromotionDisabled() {
        return getBoolean("giftProductPromotionDisabled", false);
    }

    public boolean isGiftRulesInPreferences() {
        return getBoolean("giftRulesInPreferences", false);
    }

    public String getGiftRulesJson() {
        return getString("giftRulesJson", "");
    }

    public void setHasLocalMessage(boolean value) {
        putBoolean("hasLocalMessage", value);
    }

    public boolean isHasLocalMessage() {
        return getBoolean("hasLocalMessage", false);
    }

    public void setHasMeituanPhoneOrderError(boolean value) {
        putBoolean("hasMeituanPhoneOrderError", value);
    }

    public boolean isHasMeituanPhoneOrderError() {
        return getBoolean("hasMeituanPhoneOrderError", false);
    }

    public void setHasStockWarning(boolean value) {
        putBoolean("hasStockWarning", value);
    }

    public boolean isHasStockWarning() {
        return getBoolean("hasStockWarning", false);
    }

    public void setHtmlPageEnabled(boolean value) {
        // The same key is also read by isHttpRequestLogEnabled.
        putBoolean("htmlPageEnabled", value);
    }

    public boolean isHtmlPageEnabled() {
        return getBoolean("htmlPageEnabled", false);
    }

    /** The request log pages that remote command 1002 switches on (setHtmlPageEnabled). */
    public boolean isHttpRequestLogEnabled() {
        return isHtmlPageEnabled();
    }

    public void setIdCardExpired(boolean value) {
        // The same key is also read by isCertificateIdExpired.
        putBoolean("idCardExpired", value);
    }

    public boolean isIdCardExpired() {
        return getBoolean("idCardExpired", false);
    }

    public void setImageCacheFinished(boolean value) {
        putBoolean("imageCacheFinished", value);
    }

    public boolean isImageCacheFinished() {
        return getBoolean("imageCacheFinished", false);
    }

    public String getImprestAmount() {
        // Reads "initialFund", the key setInitialFund writes, so this and getInitialFund return
        // the same text.
        return getString("initialFund", "");
    }

    public void setImprestTime(long value) {
        putLong("imprestTime", value);
    }

    public long getImprestTime() {
        return getLong("imprestTime", 0L);
    }

    public boolean isIncrementalSynchronization() {
        return getBoolean("incrementalSynchronization", false);
    }

    public int getInitState() {
        return getInt("initState", 0);
    }

    public void setInitialFund(String value) {
        // Read back by both getInitialFund and getImprestAmount.
        putString("initialFund", value);
    }

    public String getInitialFund() {
        return getString("initialFund", "");
    }

    public void setJdBindState(boolean value) {
        putBoolean("jdBindState", value);
    }

    public boolean isJdBindState() {
        return getBoolean("jdBindState", false);
    }

    public void setJdChargingInfo(String value) {
        putString("jdChargingInfo", value);
    }

    public String getJdChargingInfo() {
        return getString("jdChargingInfo", "");
    }

    public void setJdOption(boolean value) {
        putBoolean("jdOption", value);
    }

    public boolean isJdOption() {
        return getBoolean("jdOption", false);
    }

    public void setJdOptionExtra(boolean value) {
        putBoolean("jdOptionExtra", value);
    }

    public boolean isJdOptionExtra() {
        return getBoolean("jdOptionExtra", false);
    }

    public boolean isJdTollEnabled() {
        return getBoolean("jdTollEnabled", false);
    }

    public int getKeyboardHintMode() {
        return getInt("keyboardHintMode", 0);
    }

    public int getKeyboardHintState() {
        return getInt("keyboardHintState", 0);
    }

    public void setKeyboardHintMode(int value) {
        putInt("keyboardHintMode", value);
    }

    public void setKeyboardHintState(int value) {
        putInt("keyboardHintState", value);
    }

    public void setLabelTemplateDownloaded(boolean value) {
        // The same key is also read by isTagTemplateDownloaded.
        putBoolean("labelTemplateDownloaded", value);
    }

    public boolean isLabelTemplateDownloaded() {
        return getBoolean("labelTemplateDownloaded", false);
    }

    public void setLastActiveTime(long value) {
        putLong("lastActiveTime", value);
    }

    public long getLastActiveTime() {
        return getLong("lastActiveTime", 0L);
    }

    public void setLastLogResponse(String value) {
        putString("lastLogResponse", value);
    }

    public String getLastLogResponse() {
        return getString("lastLogResponse", "");
    }

    public long getLastLoginTime() {
        // Reads "loginTime", which setLoginTime writes and getLoginTime also reads. Per-shop times
        // live under lastLoginTime_ plus the shop id.
        return getLong("loginTime", 0L);
    }

    public String getLastMailAddress() {
        return getString("lastMailAddress", "");
    }

    public void setLastMailAddress(String value) {
        putString("lastMailAddress", value);
    }

    public void setLastMessageTime(long value) {
        putLong("lastMessageTime", value);
    }

    public long getLastMessageTime() {
        return getLong("lastMessageTime", 0L);
    }

    public long getLastNewsTime() {
        return getLong("lastNewsTime", 0L);
    }

    public void setLastProductNumber(long value) {
        putLong("lastProductNumber", value);
    }

    public long getLastProductNumber() {
        return getLong("lastProductNumber", 0L);
    }

    public void setLastScanResult(String value) {
        putString("lastScanResult", value);
    }

    public String getLastScanResult() {
        return getString("lastScanResult", "");
    }

    public void setLastServerTime(long value) {
        // The time against which checkActivation measures the stored expiry.
        putLong("lastServerTime", value);
    }

    public long getLastServerTime() {
        return getLong("lastServerTime", 0L);
    }

    public void setLastShopId(String value) {
        putString("lastShopId", value);
    }

    public String getLastShopId() {
        return getString("lastShopId", "");
    }

    public long getLastStoreActivityReportTime() {
        return getLong("lastStoreActivityReportTime", 0L);
    }

    public void setLastStoreActivityReportTime(long value) {
        putLong("lastStoreActivityReportTime", value);
    }

    public String getLastUpdateTime() {
        return getString("lastUpdateTime", "");
    }

    public void setLastUpdateTime(String value) {
        putString("lastUpdateTime", value);
    }

    public void setLastUserId(String value) {
        putString("lastUserId", value);
    }

    public String getLastUserId() {
        return getString("lastUserId", "");
    }

    public void setLastUserPassword(String value) {
        putString("lastUserPassword", value);
    }

    public String getLastUserPassword() {
        return getString("lastUserPassword", "");
    }

    public void setLastUserPhone(String value) {
        putString("lastUserPhone", value);
    }

    public String getLastUserPhone() {
        return getString("lastUserPhone", "");
    }

    public String getLegalPersonName() {
        return getString("legalPersonName", "");
    }

    public boolean isLoadServerData() {
        return getBoolean("loadServerData", false);
    }

    public void setLoadSuccess(boolean value) {
        putBoolean("loadSuccess", value);
    }

    public boolean isLoadSuccess() {
        return getBoolean("loadSuccess", false);
    }

    public String getLoadX5() {
        return getString("loadX5", "");
    }

    public boolean getLoadX5Success() {
        return getBoolean("loadX5Success", false);
    }

    public void setLoading(boolean value) {
        putBoolean("loading", value);
    }

    public boolean isLoading() {
        return getBoolean("loading", false);
    }

    public boolean isLockScreenEnabled() {
        return getBoolean("lockScreenEnabled", false);
    }

    public void setLockScreenEnabled(boolean value) {
        putBoolean("lockScreenEnabled", value);
    }

    public String getLockScreenPassword() {
        return getString("lockScreenPassword", "");
    }

    public void setLockScreenPassword(String value) {
        putString("lockScreenPassword", value);
    }

    public void setLogMinNumber(long value) {
        putLong("logMinNumber", value);
    }

    public long getLogMinNumber() {
        return getLong("logMinNumber", 0L);
    }

    public boolean isLogUploadEnabled() {
        return getBoolean("logUploadEnabled", false);
    }

    public String getLoginAccount() {
        return getString("loginAccount", "");
    }

    public void setLoginDataLoaded(boolean value) {
        putBoolean("loginDataLoaded", value);
    }

    public boolean isLoginDataLoaded() {
        return getBoolean("loginDataLoaded", false);
    }

    public String getLoginPassword() {
        return getString("loginPassword", "");
    }

    public void setLoginPassword(String value) {
        // The same key is also read by getPlainPassword.
        putString("loginPassword", value);
    }

    public String getLoginPhone() {
        // Reads "user_phone", the key shared with getUserName, getUserPhone and getUsername;
        // setUserPhone writes it.
        return getString("user_phone", "");
    }

    public String getLoginPhones() {
        return getString("loginPhones", "");
    }

    public void setLoginPhones(String value) {
        putString("loginPhones", value);
    }

    public void setLoginStep(int value) {
        putInt("loginStep", value);
    }

    public int getLoginStep() {
        return getInt("loginStep", 0);
    }

    public void setLoginTime(long value) {
        // Read back by both getLoginTime and the no-argument getLastLoginTime.
        putLong("loginTime", value);
    }

    public long getLoginTime() {
        return getLong("loginTime", 0L);
    }

    public String getLoginUsername() {
        return getString("loginUsername", "");
    }

    public boolean isLsbInEnabled() {
        return getBoolean("lsbInEnabled", false);
    }

    public void setLsbInEnabled(boolean value) {
        putBoolean("lsbInEnabled", value);
    }

    public String getMailAddressParts() {
        // A plain string under "mailAddressParts". It is separate from the split that
        // getSavedMailAddressParts makes from "mailAddress".
        return getString("mailAddressParts", "");
    }

    public void setManualSynced(boolean value) {
        putBoolean("manualSynced", value);
    }

    public boolean isManualSynced() {
        return getBoolean("manualSynced", false);
    }

    public boolean isMarketingActivityEnabled() {
        return getBoolean("marketingActivityEnabled", false);
    }

    public int getMaxDelay() {
        return getInt("maxDelay", 0);
    }

    public void setMaxDelay(int value) {
        putInt("maxDelay", value);
    }

    public boolean isMeiTuanCouponsEnabled() {
        return getBoolean("meiTuanCouponsEnabled", false);
    }

    public void setMeiTuanCouponsEnabled(boolean value) {
        putBoolean("meiTuanCouponsEnabled", value);
    }

    public void setMeituanBound(boolean value) {
        putBoolean("meituanBound", value);
    }

    public boolean isMeituanBound() {
        return getBoolean("meituanBound", false);
    }

    public void setMeituanChargingInfo(String value) {
        putString("meituanChargingInfo", value);
    }

    public String getMeituanChargingInfo() {
        return getString("meituanChargingInfo", "");
    }

    public boolean isMeituanCouponSelected() {
        return getBoolean("meituanCouponSelected", false);
    }

    public void setMeituanEnabled(boolean value) {
        putBoolean("meituanEnabled", value);
    }

    public boolean isMeituanEnabled() {
        return getBoolean("meituanEnabled", false);
    }

    public String getMeituanExpiredTip() {
        return getString("meituanExpiredTip", "");
    }

    public void setMeituanOption(boolean value) {
        putBoolean("meituanOption", value);
    }

    public boolean isMeituanOption() {
        return getBoolean("meituanOption", false);
    }

    public void setMeituanOptionExtra(boolean value) {
        putBoolean("meituanOptionExtra", value);
    }

    public boolean isMeituanOptionExtra() {
        return getBoolean("meituanOptionExtra", false);
    }

    public void setMeituanPhoneOrderErrorOrders(String value) {
        putString("meituanPhoneOrderErrorOrders", value);
    }

    public String getMeituanPhoneOrderErrorOrders() {
        return getString("meituanPhoneOrderErrorOrders", "");
    }

    public void setMeituanTakeawayBound(boolean value) {
        putBoolean("meituanTakeawayBound", value);
    }

    public boolean isMeituanTakeawayBound() {
        return getBoolean("meituanTakeawayBound", false);
    }

    public void setMeituanToken(String value) {
        putString("meituanToken", value);
    }

    public String getMeituanToken() {
        return getString("meituanToken", "");
    }

    public boolean isMeituanTollEnabled() {
        return getBoolean("meituanTollEnabled", false);
    }

    public void setMeituanTuangouBound(boolean value) {
        putBoolean("meituanTuangouBound", value);
    }

    public boolean isMeituanTuangouBound() {
        return getBoolean("meituanTuangouBound", false);
    }

    public void setMemberDataChanged(boolean value) {
        putBoolean("memberDataChanged", value);
    }

    public boolean isMemberDataChanged() {
        return getBoolean("memberDataChanged", false);
    }

    public boolean isMemberPayEnabled() {
        return getBoolean("memberPayEnabled", false);
    }

    public boolean isMemberPaySelected() {
        return getBoolean("memberPaySelected", false);
    }

    public void setMemberRechargeOnlinePayment(boolean value) {
        putBoolean("memberRechargeOnlinePayment", value);
    }

    public boolean isMemberRechargeOnlinePayment() {
        return getBoolean("memberRechargeOnlinePayment", false);
    }

    public boolean isMemberRechargeOnlinePaymentEnabled() {
        return getBoolean("memberRechargeOnlinePaymentEnabled", false);
    }

    public boolean isMemberScanPayAllowed() {
        return getBoolean("memberScanPayAllowed", false);
    }

    public int getMemberShareMode() {
        return getInt("memberShareMode", 0);
    }

    public String getMerchantName() {
        return getString("merchantName", "");
    }

    public int getMerchantType() {
        return getInt("merchantType", 0);
    }

    public void setMerchantType(int value) {
        putInt("merchantType", value);
    }

    public void setMessageRequestRate(int value) {
        putInt("messageRequestRate", value);
    }

    public int getMessageRequestRate() {
        return getInt("messageRequestRate", 0);
    }

    public String getMessageServiceKey() {
        return getString("messageServiceKey", "");
    }

    public int getMinDelay() {
        return getInt("minDelay", 0);
    }

    public void setMinDelay(int value) {
        putInt("minDelay", value);
    }

    public boolean isMobileBindPromptEnabled() {
        return getBoolean("mobileBindPromptEnabled", false);
    }

    public boolean needBindPayType10009() {
        return isMobileBindPromptEnabled();
    }

    public boolean isMoreViewOpen() {
        // The same key as isMoreViewShown, so the two getters always agree.
        return getBoolean("moreViewShown", false);
    }

    public void setMoreViewShown(boolean value) {
        // Read back by both isMoreViewShown and isMoreViewOpen.
        putBoolean("moreViewShown", value);
    }

    public boolean isMoreViewShown() {
        return getBoolean("moreViewShown", false);
    }

    public boolean isMtCouponSelected() {
        return getBoolean("mtCouponSelected", false);
    }

    public void setMtCouponSelected(boolean value) {
        putBoolean("mtCouponSelected", value);
    }

    public boolean isMultiServerDownload() {
        return getBoolean("multiServerDownload", false);
    }

    public void setMultiServerDownload(boolean value) {
        putBoolean("multiServerDownload", value);
    }

    public boolean isMultiTerminal() {
        return getBoolean("multiTerminal", false);
    }

    public boolean isMultiTerminalReminderShown() {
        return getBoolean("multiTerminalReminderShown", false);
    }

    /** Marks the multi-terminal member mode reminder as handled, so it is not shown again. */
    public void updateVipMode() {
        putBoolean("multiTerminalReminderShown", true);
    }

    public void setNeedConfirm(boolean value) {
        putBoolean("needConfirm", value);
    }

    public boolean isNeedConfirm() {
        return getBoolean("needConfirm", false);
    }

    public boolean isNeedLogin() {
        return getBoolean("needLogin", false);
    }

    public void setNeedLogin(boolean value) {
        putBoolean("needLogin", value);
    }

    public boolean isNeedReloadData() {
        return getBoolean("needReloadData", false);
    }

    public void setNeedReloadData(boolean value) {
        putBoolean("needReloadData", value);
    }

    public boolean isNeedResyncData() {
        return getBoolean("needResyncData", false);
    }

    public void setNeedResyncData(boolean value) {
        putBoolean("needResyncData", value);
    }

    public void setNeedUpgradeToIndividualMerchant(boolean value) {
        putBoolean("needUpgradeToIndividualMerchant", value);
    }

    public boolean isNeedUpgradeToIndividualMerchant() {
        return getBoolean("needUpgradeToIndividualMerchant", false);
    }

    public int getNetworkChannel() {
        return getInt("networkChannel", 0);
    }

    public void setNetworkChannel(int value) {
        putInt("networkChannel", value);
    }

    public boolean isNetworkHelpEnabled() {
        return getBoolean("networkHelpEnabled", false);
    }

    public String getNetworkHint() {
        return getString("networkHint", "");
    }

    public void setNetworkLatencyShown(boolean value) {
        putBoolean("networkLatencyShown", value);
    }

    public boolean isNetworkLatencyShown() {
        return getBoolean("networkLatencyShown", false);
    }

    public void setNetworkLatencyTime(long value) {
        putLong("networkLatencyTime", value);
    }

    public long getNetworkLatencyTime() {
        return getLong("networkLatencyTime", 0L);
    }

    public boolean isNewChainMember() {
        return getBoolean("newChainMember", false);
    }

    public boolean isNewMemberApi() {
        return getBoolean("newMemberApi", false);
    }

    public boolean isNewPromotionEnabled() {
        return getBoolean("newPromotionEnabled", false);
    }

    public long getNowTime() {
        return getLong("nowTime", 0L);
    }

    public void setOfflineLogin(boolean value) {
        putBoolean("offlineLogin", value);
    }

    public boolean isOfflineLogin() {
        // isPayTypeEnabled returns the opposite of this value.
        return getBoolean("offlineLogin", false);
    }

    public void setOfflineMode(boolean value) {
        putBoolean("offlineMode", value);
    }

    public boolean isOfflineMode() {
        return getBoolean("offlineMode", false);
    }

    /** The shop's online-member setting: row 302 of SettingTableModel, which the upgrade writes. */
    public boolean isOnlineMember() {
        // Builds a new SettingTableModel on each call and reads from it rather than from this
        // file, so resetAll and the setters here do not change the result.
        return new com.ixsalia.db.tablemodel.SettingTableModel(context).isOnlineMember(false);
    }

    public boolean isOnlineMode() {
        return getBoolean("onlineMode", false);
    }

    public boolean isOnlinePaySelected() {
        return getBoolean("onlinePaySelected", false);
    }

    public boolean isOnlineSystemConfigForMember() {
        return getBoolean("onlineSystemConfigForMember", false);
    }

    public String getOpenBoxPassword() {
        return getString("openBoxPassword", "");
    }

    public void setOpenBoxPassword(String value) {
        putString("openBoxPassword", value);
    }

    public void setOpenLog(boolean value) {
        putBoolean("openLog", value);
    }

    public boolean isOpenLog() {
        return getBoolean("openLog", false);
    }

    public boolean isOpenOrderLimit() {
        return getBoolean("openOrderLimit", false);
    }

    public boolean isOperateReportFirstOpen() {
        return getBoolean("operateReportFirstOpen", false);
    }

    public void setOperateReportFirstOpen(boolean value) {
        putBoolean("operateReportFirstOpen", value);
    }

    public int getOrderCount() {
        return getInt("orderCount", 0);
    }

    public long getOrderCountUpdateTime() {
        return getLong("orderCountUpdateTime", 0L);
    }

    public boolean isOrderLimitSoldOut() {
        return getBoolean("orderLimitSoldOut", false);
    }

    public int getOrderLimitThreshold() {
        return getInt("orderLimitThreshold", 0);
    }

    public void setOrderQuantityAllowed(boolean value) {
        putBoolean("orderQuantityAllowed", value);
    }

    public boolean isOrderQuantityAllowed() {
        return getBoolean("orderQuantityAllowed", false);
    }

    public long getOrderQuantityLimit() {
        return getLong("orderQuantityLimit", 0L);
    }

    public void setOrderQuantityLimit(long value) {
        putLong("orderQuantityLimit", value);
    }

    public void setOrderQuantityLimitLoaded(boolean value) {
        putBoolean("orderQuantityLimitLoaded", value);
    }

    public boolean isOrderQuantityLimitLoaded() {
        return getBoolean("orderQuantityLimitLoaded", false);
    }

    public void setOrderReturned(boolean value) {
        putBoolean("orderReturned", value);
    }

    public boolean isOrderReturned() {
        return getBoolean("orderReturned", false);
    }

    public int getOrientationMode() {
        return getInt("orientationMode", 0);
    }

    public boolean isOutStorageEnabled() {
        return getBoolean("outStorageEnabled", false);
    }

    public String getPassword() {
        // Reads "user_password", the same key as getUserPassword; setUserPassword writes it.
        return getString("user_password", "");
    }

    public boolean isPasswordVerified() {
        return getBoolean("passwordVerified", false);
    }

    public String getPayAccountBankCard() {
        return getString("payAccountBankCard", "");
    }

    public String getPayAccountUserName() {
        return getString("payAccountUserName", "");
    }

    public String getPayBankcard() {
        return getString("payBankcard", "");
    }

    public void setPayInfoPending(boolean value) {
        putBoolean("payInfoPending", value);
    }

    public boolean isPayInfoPending() {
        return getBoolean("payInfoPending", false);
    }

    public String getPayMode() {
        return getString("payMode", "");
    }

    /** Whether an online channel (1 Alipay, 2 WeChat, 3 UnionPay, 4 e-CNY) is open in a pay mode; closed until stored. */
    public boolean isPayTypeOpen(int payType, long payMode) {
        // The key joins both numbers, so payType 2 and payMode 1 give "payTypeOpen_2_1".
        return getBoolean("payTypeOpen_" + payType + "_" + payMode, false);
    }

    /** The pay_info that online pay requests send for a channel and pay mode; empty until stored. */
    public String getPayInfo(int payType, long payMode) {
        // The same key shape under payInfo_, so payType 1 and payMode 3 give "payInfo_1_3".
        return getString("payInfo_" + payType + "_" + payMode, "");
    }

    /** Whether a 19-digit UnionPay code starting 62 is taken as a pay code; off until stored. */
    public boolean isEnableNarrowPhoneDebitCardPayment() {
        return getBoolean("enableNarrowPhoneDebitCardPayment", false);
    }

    public void setPayStateFlag(boolean value) {
        putBoolean("payStateFlag", value);
    }

    public boolean isPayStateFlag() {
        return getBoolean("payStateFlag", false);
    }

    /**
     * Whether the device signed in online, which offers the pay types, the small-change rule and
     * the terminal and document numbers (the cashier settings read it as "online"); the login
     * stores the sign-in's mode as offlineLogin, and nothing stores a key of this name.
     */
    public boolean isPayTypeEnabled() {
        // Inverted: offlineLogin defaults to false, so a device with nothing stored counts as
        // online and this returns true.
        return !isOfflineLogin();
    }

    public int getPayWay() {
        return getInt("payWay", 0);
    }

    public boolean isPaymentLogEnabled() {
        return getBoolean("paymentLogEnabled", false);
    }

    public String getPendingOrders() {
        return getString("pendingOrders", "");
    }

    public String getPendingPayRecords() {
        return getString("pendingPayRecords", "");
    }

    public void setPendingPayRecords(String value) {
        putString("pendingPayRecords", value);
    }

    public String getPhone() {
        return getString("phone", "");
    }

    public String getPhoneNumbers() {
        return getString("phoneNumbers", "");
    }

    /** The password as the login typed it (setLoginPassword). */
    public String getPlainPassword() {
        // Reads loginPassword, the same key as getLoginPassword.
        return getString("loginPassword", "");
    }

    public boolean isPointsPreferenceEnabled() {
        return getBoolean("pointsPreferenceEnabled", false);
    }

    /** The main screen's scan-code button: the "main payment methods" setting's scan row (showScanOnPosMain). */
    public boolean isPosMainRapidEnabled() {
        return isShowScanOnPosMain();
    }

    public void setPrintCheck(boolean value) {
        // The same key is also read by isPrintReceiptEnabled.
        putBoolean("printCheck", value);
    }

    public boolean isPrintCheck() {
        return getBoolean("printCheck", false);
    }

    public void setPrintEnabled(boolean value) {
        putBoolean("printEnabled", value);
    }

    public boolean isPrintEnabled() {
        return getBoolean("printEnabled", false);
    }

    public void setPrintOrders(String value) {
        putString("printOrders", value);
    }

    public String getPrintOrders() {
        return getString("printOrders", "");
    }

    /** The receipt after a sale: the settlement dialog's print check (key "printCheck"). */
    public boolean isPrintReceiptEnabled() {
        return isPrintCheck();
    }

    public float getPrivacyVersion() {
        // Stored as a float; 0f when unset.
        return getFloat("privacyVersion", 0f);
    }

    public void setProductChanged(boolean value) {
        putBoolean("productChanged", value);
    }

    public boolean isProductChanged() {
        return getBoolean("productChanged", false);
    }

    public boolean isProductHintShown() {
        return getBoolean("productHintShown", false);
    }

    /**
     * Marks the first-use product hint as shown.
     */
    public void clearHintFlag() {
        // Stores true, which isProductHintShown then reads.
        putBoolean("productHintShown", true);
    }

    public void setProductID(long value) {
        putLong("productID", value);
    }

    public long getProductID() {
        return getLong("productID", 0L);
    }

    public boolean isProductImageDownloaded() {
        return getBoolean("productImageDownloaded", false);
    }

    public int getProductNameOption() {
        return getInt("productNameOption", 0);
    }

    public void setProductNameOption(int value) {
        putInt("productNameOption", value);
    }

    public boolean isProductPromotionDiscountEnabled() {
        return getBoolean("productPromotionDiscountEnabled", false);
    }

    public boolean isPromotionDataProviderEnabled() {
        return getBoolean("promotionDataProviderEnabled", false);
    }

    public void setPromotionEnabled(boolean value) {
        putBoolean("promotionEnabled", value);
    }

    public boolean isPromotionEnabled() {
        return getBoolean("promotionEnabled", false);
    }

    public boolean isPromotionV2Enabled() {
        return getBoolean("promotionV2Enabled", false);
    }

    public void setPromptEnabled(boolean value) {
        putBoolean("promptEnabled", value);
    }

    public boolean isPromptEnabled() {
        return getBoolean("promptEnabled", false);
    }

    public String getRapidPayAccount() {
        return getString("rapidPayAccount", "");
    }

    public String getRapidPayId() {
        return getString("rapidPayId", "");
    }

    public String getReceiptHeader() {
        return getString("receiptHeader", "");
    }

    /** The signed-in user's role, as the sign-in stores it (setUserRole). */
    public String getRegisterType() {
        return getUserRole();
    }

    public boolean isReportNeedRefresh() {
        return getBoolean("reportNeedRefresh", false);
    }

    public void setReportNeedRefresh(boolean value) {
        putBoolean("reportNeedRefresh", value);
    }

    public String getRequestLimitRecord() {
        return getString("requestLimitRecord", "");
    }

    public void setRequestLimitRecord(String value) {
        putString("requestLimitRecord", value);
    }

    public int getRotationIntervalSeconds() {
        // Defaults to 5 seconds when no duration has been picked. setPicDuration writes this key.
        return getInt("rotationIntervalSeconds", 5);
    }

    /**
     * The seconds each customer-display picture is shown, as picked in the display settings.
     */
    public void setPicDuration(int seconds) {
        putInt("rotationIntervalSeconds", seconds);
    }

    public String getRun() {
        return getString("run", "");
    }

    public int getRunMode() {
        return getInt("runMode", 0);
    }

    public String getSaleReturnPassword() {
        return getString("saleReturnPassword", "");
    }

    public void setSaleReturnPassword(String value) {
        putString("saleReturnPassword", value);
    }

    public String getSavedMailAddress() {
        return getString("mailAddress", "");
    }

    public void setSavedPassword(String value) {
        putString("savedPassword", value);
    }

    public String getSavedPassword() {
        return getString("savedPassword", "");
    }

    public String getSavedShopId() {
        return getString("savedShopId", "");
    }

    public String getSavedUserId() {
        return getString("savedUserId", "");
    }

    public String getSavedUserPassword() {
        return getString("savedUserPassword", "");
    }

    public void setScaleDebugEnabled(boolean value) {
        putBoolean("scaleDebugEnabled", value);
    }

    public boolean isScaleDebugEnabled() {
        return getBoolean("scaleDebugEnabled", false);
    }

    /**
     * The scale settings, kept as JSON; with none stored, no scale is switched on (type 0).
     */
    public ScaleEntity getScaleEntity() {
        ScaleEntity entity = null;
        try {
            // For empty input Gson returns null rather than throwing, and malformed text throws
            // JsonSyntaxException, which is caught here. Both cases end at the fallback below.
            entity = new Gson().fromJson(getString("scaleEntity", ""), ScaleEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // A new default object is built on each call when nothing usable is stored. It is not
        // written back to the file.
        return entity != null ? entity : new ScaleEntity(false, false, false, 0);
    }

    public void setScaleEntity(ScaleEntity value) {
        // Serialized whole, so getScaleEntity parses it back with the same Gson field mapping.
        putString("scaleEntity", new Gson().toJson(value));
    }

    public void saveScaleEntity(ScaleEntity value) {
        setScaleEntity(value);
    }

    public boolean isScaleLogEnabled() {
        return getBoolean("scaleLogEnabled", false);
    }

    public boolean isScaleLogOpen() {
        return getBoolean("scaleLogOpen", false);
    }

    public String getScaleNameCounter() {
        return getString("scaleNameCounter", "");
    }

    public void setScaleNameCounter(String value) {
        putString("scaleNameCounter", value);
    }

    public boolean isScaleSendChecked() {
        return getBoolean("scaleSendChecked", false);
    }

    public void setScaleSendChecked(boolean value) {
        putBoolean("scaleSendChecked", value);
    }

    public boolean isScaleSendDefault() {
        return getBoolean("scaleSendDefault", false);
    }

    public String getScaleSetting() {
        return getString("scaleSetting", "");
    }

    public boolean isScaleSettingEnabled() {
        return getBoolean("scaleSettingEnabled", false);
    }

    public boolean isScanCodeTipShown() {
        return getBoolean("scanCodeTipShown", false);
    }

    public boolean isScanCodePaymentEnabled() {
        return getBoolean("scanCodePaymentEnabled", false);
    }

    public boolean isExperienceScanCodeAvailable() {
        return getBoolean("experienceScanCodeAvailable", false);
    }

    public String getScrollTimeSeconds() {
        return getString("scrollTimeSeconds", "");
    }

    public long getSearchTime() {
        return getLong("searchTime", 0L);
    }

    public boolean isSecondNameShown() {
        return getBoolean("secondNameShown", false);
    }

    public boolean isSendMemberSms() {
        return getBoolean("sendMemberSms", false);
    }

    public void setSendMemberSms(boolean value) {
        putBoolean("sendMemberSms", value);
    }

    public void setServerCurrentTime(long value) {
        putLong("serverCurrentTime", value);
    }

    public long getServerCurrentTime() {
        return getLong("serverCurrentTime", 0L);
    }

    public void setServerTime(long value) {
        putLong("serverTime", value);
    }

    public long getServerTime() {
        return getLong("serverTime", 0L);
    }

    public String getServicePhone() {
        return getString("servicePhone", "");
    }

    public boolean isSettlementHandlerPending() {
        return getBoolean("settlementHandlerPending", false);
    }

    public void setSettlementHandlerPending(boolean value) {
        putBoolean("settlementHandlerPending", value);
    }

    public boolean isSettlementOrderEnabled() {
        return getBoolean("settlementOrderEnabled", false);
    }

    public void setSettlementOrderEnabled(boolean value) {
        putBoolean("settlementOrderEnabled", value);
    }

    public boolean isShakeHintEnabled() {
        return getBoolean("shakeHintEnabled", false);
    }

    public void setShakeHintEnabled(boolean value) {
        putBoolean("shakeHintEnabled", value);
    }

    public long getShiftStartTime() {
        return getLong("shiftStartTime", 0L);
    }

    public void setShiftStartTime(long value) {
        putLong("shiftStartTime", value);
    }

    public void setShiftUploaded(boolean value) {
        putBoolean("shiftUploaded", value);
    }

    public boolean isShiftUploaded() {
        return getBoolean("shiftUploaded", false);
    }

    public long getShopExpireTime() {
        return getLong("shopExpireTime", 0L);
    }

    public long getShopExpiredTime() {
        return getLong("shopExpiredTime", 0L);
    }

    public String getShopID() {
        // "shopID" is a separate key from "shop_id", which getShopId reads and setShopId writes.
        return getString("shopID", "");
    }

    public String getShopId() {
        return getString("shop_id", "");
    }

    /** Also the shop id that every request's common parameters carry (GlobalConfig.nShopID). */
    public void setShopId(String value) {
        putString("shop_id", value);
        // The global is set after the value is stored, from the same text; StringUtils.parseLong
        // does the conversion.
        com.ixsalia.util.GlobalConfig.INSTANCE.setNShopID(com.ixsalia.util.StringUtils.parseLong(value));
    }

    public String getShopName() {
        return getString("shopName", "");
    }

    public String getShopNum() {
        return getString("shopNum", "");
    }

    public void setShopSettingSuccess(boolean value) {
        putBoolean("shopSettingSuccess", value);
    }

    public boolean isShopSettingSuccess() {
        return getBoolean("shopSettingSuccess", false);
    }

    /** The cutoff time (text) of the last low-stock warning calculation, empty if none. */
    public String getShopStockWarningTime() {
        return getString("shopStockWarningTime", "");
    }

    public void setShopStockWarningTime(String time) {
        putString("shopStockWarningTime", time);
    }

    public String getShopTypeId() {
        return getString("shopTypeId", "");
    }

    public long getShopVipExpireTime() {
        return getLong("shopVipExpireTime", 0L);
    }

    public void setShopVipExpireTime(long value) {
        putLong("shopVipExpireTime", value);
    }

    public boolean isShopVoucherSelected() {
        // Reads "couponSelected", the same key as isCouponSelected and setCouponSelected.
        return getBoolean("couponSelected", false);
    }

    public boolean isShowAutomaticConversionHint() {
        return getBoolean("showAutomaticConversionHint", false);
    }

    public void setShowAutomaticConversionHint(boolean value) {
        putBoolean("showAutomaticConversionHint", value);
    }

    public boolean isShowCashOnPosMain() {
        return getBoolean("showCashOnPosMain", false);
    }

    public void setShowCashOnPosMain(boolean value) {
        // The same key is also read by isCashPayEnabled.
        putBoolean("showCashOnPosMain", value);
    }

    public boolean isShowCashSettlement() {
        return getBoolean("showCashSettlement", false);
    }

    public boolean isShowChargePayHelpHint() {
        return getBoolean("showChargePayHelpHint", false);
    }

    public void setShowChargePayHelpHint(boolean value) {
        putBoolean("showChargePayHelpHint", value);
    }

    public boolean isShowCurrentQty() {
        return getBoolean("showCurrentQty", false);
    }

    public String getShowElemeTollInfo() {
        return getString("showElemeTollInfo", "");
    }

    public String getShowJdTollInfo() {
        return getString("showJdTollInfo", "");
    }

    public String getShowMeituanTollInfo() {
        return getString("showMeituanTollInfo", "");
    }

    /** The second-screen settings' "show member barcode" switch (setShowMemberEnabled). */
    public boolean isShowMemberBarcode() {
        return getBoolean("showMemberBarcode", false);
    }

    public boolean isShowMemberBarcodeEnabled() {
        // Reads the same "showMemberBarcode" key as isShowMemberBarcode.
        return getBoolean("showMemberBarcode", false);
    }

    public boolean isShowMemberEnabled() {
        return getBoolean("showMemberEnabled", false);
    }

    /** The second-screen settings' "show member" row; read back by isShowMemberEnabled. */
    public void setShowMemberRowEnabled(boolean value) {
        putBoolean("showMemberEnabled", value);
    }

    /** Written by the "show member barcode" switch; read back by isShowMemberBarcode. */
    public void setShowMemberEnabled(boolean value) {
        putBoolean("showMemberBarcode", value);
    }

    public boolean isShowOnlinePayHelpHint() {
        return getBoolean("showOnlinePayHelpHint", false);
    }

    public void setShowOnlinePayHelpHint(boolean value) {
        putBoolean("showOnlinePayHelpHint", value);
    }

    public boolean isShowOrdersEnabled() {
        return getBoolean("showOrdersEnabled", false);
    }

    public void setShowOrdersEnabled(boolean value) {
        // The same key is also read by isDualScreenProductsEnabled.
        putBoolean("showOrdersEnabled", value);
    }

    public boolean isShowProductSales() {
        return getBoolean("showProductSales", false);
    }

    public boolean isShowProductScaleModePrompt() {
        return getBoolean("showProductScaleModePrompt", false);
    }

    public void setShowProductScaleModePrompt(boolean value) {
        putBoolean("showProductScaleModePrompt", value);
    }

    public boolean isShowRapidSettlementHint() {
        return getBoolean("showRapidSettlementHint", false);
    }

    public boolean isShowScanOnPosMain() {
        return getBoolean("showScanOnPosMain", false);
    }

    public void setShowScanOnPosMain(boolean value) {
        // The same key is also read by isPosMainRapidEnabled.
        putBoolean("showScanOnPosMain", value);
    }

    public boolean isShowSecondName() {
        return getBoolean("showSecondName", false);
    }

    public boolean isShowStockQty() {
        return getBoolean("showStockQty", false);
    }

    public boolean isShowZeroRating() {
        // Reads "zeroRatingOpen", the same key as isZeroRatingOpen; setZeroRatingOpen writes it.
        return getBoolean("zeroRatingOpen", false);
    }

    public boolean isSingleDiscountMode() {
        return getBoolean("singleDiscountMode", false);
    }

    public boolean isSkipWeightCheck() {
        return getBoolean("skipWeightCheck", false);
    }

    public String getSmsPackageId() {
        return getString("smsPackageId", "");
    }

    public boolean isSocketEnabled() {
        return getBoolean("socketEnabled", false);
    }

    public void setSocketInfoJson(String value) {
        putString("socketInfoJson", value);
    }

    public String getSocketInfoJson() {
        return getString("socketInfoJson", "");
    }

    public String getSpareField4Value() {
        return getString("spareField4Value", "");
    }

    /** The charge document's nSpareField4 (the same stored value as getSpareField4Value). */
    public String getChargeSpareField4() {
        return getSpareField4Value();
    }

    public boolean isSpeakProductName() {
        return getBoolean("speakProductName", false);
    }

    public boolean isSpendingCreditsCached() {
        return getBoolean("spendingCreditsCached", false);
    }

    /** The shop's stock switch, read under its one key (isStockOn). */
    public boolean isStockEnabled() {
        return isStockOn();
    }

    public void setStockManageData(String value) {
        putString("stockManageData", value);
    }

    public String getStockManageData() {
        return getString("stockManageData", "");
    }

    public boolean isStockOn() {
        return getBoolean("stockOn", false);
    }

    /** The shop's stock switch, read under its one key (isStockOn). */
    public boolean isStockOpen() {
        return isStockOn();
    }

    public boolean isStockPrint() {
        return getBoolean("stockPrint", false);
    }

    public void setStockPrint(boolean value) {
        putBoolean("stockPrint", value);
    }

    public boolean isStockPrintEnabled() {
        return getBoolean("stockPrintEnabled", false);
    }

    public boolean isStockQtyEnabled() {
        return getBoolean("stockQtyEnabled", false);
    }

    public String getStockRemark() {
        return getString("stockRemark", "");
    }

    public void setStockRemark(String value) {
        putString("stockRemark", value);
    }

    /** The stock warning switch (its settings tab stores it as stockWarningOpen). */
    public boolean isStockWarningEnabled() {
        return isStockWarningOpen();
    }

    public boolean isStockWarningOpen() {
        return getBoolean("stockWarningOpen", false);
    }

    public void setStockWarningOpen(boolean value) {
        // The same key is also read by isStockWarningEnabled.
        putBoolean("stockWarningOpen", value);
    }

    /** The stock warning time saved by saveWarningTime: {hour, minute}. */
    public int[] getStockWarningTime() {
        // Both ints are written together by saveWarningTime; {0, 0} when unset.
        return new int[]{getInt("warningHour", 0), getInt("warningMinute", 0)};
    }

    public void setStorageExpireTime(long value) {
        putLong("storageExpireTime", value);
    }

    public long getStorageExpireTime() {
        return getLong("storageExpireTime", 0L);
    }

    public String getStoreAbbreviation() {
        return getString("storeAbbreviation", "");
    }

    public boolean isSyncServerLimit() {
        return getBoolean("syncServerLimit", false);
    }

    public String getSystemUpdateVersion() {
        return getString("systemUpdateVersion", "");
    }

    public boolean isTagPrintChecked() {
        return getBoolean("tagPrintChecked", false);
    }

    public boolean isTagTemplateDownloaded() {
        // Reads labelTemplateDownloaded, the same key as isLabelTemplateDownloaded.
        return getBoolean("labelTemplateDownloaded", false);
    }

    public void setTempEditWeight(boolean value) {
        putBoolean("tempEditWeight", value);
    }

    public boolean isTempEditWeight() {
        return getBoolean("tempEditWeight", false);
    }

    public void setTemplateDownloaded(boolean value) {
        putBoolean("templateDownloaded", value);
    }

    public boolean isTemplateDownloaded() {
        return getBoolean("templateDownloaded", false);
    }

    public boolean isTimeIntervalDebug() {
        return getBoolean("timeIntervalDebug", false);
    }

    public void setTimeIntervalDebugEnabled(boolean value) {
        putBoolean("timeIntervalDebugEnabled", value);
    }

    public boolean isTimeIntervalDebugEnabled() {
        return getBoolean("timeIntervalDebugEnabled", false);
    }

    public boolean isTngSelected() {
        return getBoolean("tngSelected", false);
    }

    public void setTngSelected(boolean value) {
        putBoolean("tngSelected", value);
    }

    public String getToken() {
        return getString("token", "");
    }

    public void setTtsAvailable(boolean value) {
        // Read back by both isTtsAvailable and isTtsEnabled.
        putBoolean("ttsAvailable", value);
    }

    public boolean isTtsAvailable() {
        return getBoolean("ttsAvailable", false);
    }

    public boolean isTtsEnabled() {
        // Reads "ttsAvailable", the same key as isTtsAvailable.
        return getBoolean("ttsAvailable", false);
    }

    public String getUiImageVersion() {
        return getString("uiImageVersion", "");
    }

    public int getUnionPayMode() {
        return getInt("unionPayMode", 0);
    }

    public long getUnionPaySpecificPayTypeId() {
        return getLong("unionPaySpecificPayTypeId", 0L);
    }

    public void setUpdateInfo(String value) {
        putString("updateInfo", value);
    }

    public String getUpdateInfo() {
        return getString("updateInfo", "");
    }

    public String getUpgradeDialogDays() {
        return getString("upgradeDialogDays", "");
    }

    public long getUpgradeDialogNextTime() {
        return getLong("upgradeDialogNextTime", 0L);
    }

    public void setUpgradeDialogNextTime(long value) {
        putLong("upgradeDialogNextTime", value);
    }

    public String getUpgradeMerchantMessage() {
        return getString("upgradeMerchantMessage", "");
    }

    public String getUpgradeMerchantTitle() {
        return getString("upgradeMerchantTitle", "");
    }

    public void setUpgradePending(boolean value) {
        putBoolean("upgradePending", value);
    }

    public boolean isUpgradePending() {
        return getBoolean("upgradePending", false);
    }

    public void setUpgradeTime(String value) {
        putString("upgradeTime", value);
    }

    public String getUpgradeTime() {
        return getString("upgradeTime", "");
    }

    public void setUpgradeTips(String value) {
        putString("upgradeTips", value);
    }

    public String getUpgradeTips() {
        return getString("upgradeTips", "");
    }

    public boolean isUpgradeToIndividualMerchantEnabled() {
        return getBoolean("upgradeToIndividualMerchantEnabled", false);
    }

    public String getUpgradeToIndividualMerchantPrompt() {
        return getString("upgradeToIndividualMerchantPrompt", "");
    }

    public String getUpgradeToIndividualMerchantUrl() {
        return getString("upgradeToIndividualMerchantUrl", "");
    }

    public void setUpgradeUnpaid(boolean value) {
        putBoolean("upgradeUnpaid", value);
    }

    public boolean isUpgradeUnpaid() {
        return getBoolean("upgradeUnpaid", false);
    }

    public void setUpgradeUrl(String value) {
        putString("upgradeUrl", value);
    }

    public String getUpgradeUrl() {
        return getString("upgradeUrl", "");
    }

    public long getUploadAdvertHeartBeatTime() {
        return getLong("uploadAdvertHeartBeatTime", 0L);
    }

    public void setUploadAdvertHeartBeatTime(long value) {
        putLong("uploadAdvertHeartBeatTime", value);
    }

    public void setUploadAllLogs(boolean value) {
        putBoolean("uploadAllLogs", value);
    }

    public boolean isUploadAllLogs() {
        return getBoolean("uploadAllLogs", false);
    }

    public boolean isUploadByPost() {
        return getBoolean("uploadByPost", false);
    }

    public String getUploadCycle() {
        return getString("uploadCycle", "");
    }

    public boolean isUploadOpen() {
        return getBoolean("uploadOpen", false);
    }

    public boolean isUseAiScaleTest() {
        return getBoolean("useAiScaleTest", false);
    }

    public boolean isUseListMembers() {
        return getBoolean("useListMembers", false);
    }

    public boolean isUseOldUrlRequest() {
        return getBoolean("useOldUrlRequest", false);
    }

    public String getUserAccount() {
        return getString("userAccount", "");
    }

    public String getUserId() {
        return getString("user_id", "");
    }

    public void setUserId(String value) {
        // "user_id" is separate from savedUserId and lastUserId, each of which has its own setter.
        putString("user_id", value);
    }

    public String getUserName() {
        // Reads "user_phone", not a separate name key.
        return getString("user_phone", "");
    }

    public String getUserPassword() {
        return getString("user_password", "");
    }

    public void setUserPassword(String value) {
        // Read back by both getUserPassword and getPassword.
        putString("user_password", value);
    }

    public String getUserPhone() {
        return getString("user_phone", "");
    }

    public void setUserPhone(String value) {
        // One write updates what getUserPhone, getUserName, getUsername and getLoginPhone return,
        // since all four read this key.
        putString("user_phone", value);
    }

    public String getUserRole() {
        return getString("userRole", "");
    }

    public void setUserRole(String value) {
        // Read back by getUserRole, getRegisterType and getDownloadState.
        putString("userRole", value);
    }

    public String getUserRoleId() {
        return getString("userRoleId", "");
    }

    /** The signed-in account, under the key the login stores (as getUserName). */
    public String getUsername() {
        return getString("user_phone", "");
    }

    public String getVersion() {
        return getString("version", "");
    }

    /** Keeps each entry's "evaluate" (GOOD or BAD) by its "feature" for version. */
    public void saveEvaluations(String version, java.util.List<? extends java.util.Map<String, ?>> items) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            for (java.util.Map<String, ?> item : items) {
                // Entries missing either field are skipped. For example, [{feature "a", evaluate
                // "GOOD"}, {feature "b"}] stores {"a":"GOOD"}. When a feature repeats, the later
                // value replaces the earlier one.
                if (item.get("feature") != null && item.get("evaluate") != null) {
                    // String.valueOf turns values that are not strings, such as numbers, into text
                    // before they are stored.
                    json.put(String.valueOf(item.get("feature")), String.valueOf(item.get("evaluate")));
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // Replaces the whole set for the version, so features saved before but absent from items
        // are dropped. This line is reached after a JSONException too, and then stores only the
        // entries added before it.
        putString("evaluations_" + version, json.toString());
    }

    /** The evaluation saved for feature of version, or "". */
    public String getEvaluation(String version, String feature) {
        try {
            // An unknown version reads as "{}", so an unknown version and an unknown feature both
            // give "". Malformed stored text also gives "".
            return new org.json.JSONObject(getString("evaluations_" + version, "{}")).optString(feature, "");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    public void setViewInitResult(boolean value) {
        putBoolean("viewInitResult", value);
    }

    public boolean isViewInitResult() {
        return getBoolean("viewInitResult", false);
    }

    public void setVipChanged(boolean value) {
        putBoolean("vipChanged", value);
    }

    public boolean isVipChanged() {
        return getBoolean("vipChanged", false);
    }

    public boolean isVisaSelected() {
        return getBoolean("visaSelected", false);
    }

    public void setVisaSelected(boolean value) {
        putBoolean("visaSelected", value);
    }

    public boolean isVoucherSelected() {
        return getBoolean("voucherSelected", false);
    }

    public void setVoucherSelected(boolean value) {
        putBoolean("voucherSelected", value);
    }

    /**
     * The wallet account's fields, stored joined by commas; always four entries, a field that is
     * not stored is null.
     */
    public String[] getWalletAccountInfo() {
        // split drops trailing empty fields, and copyOf pads or cuts the result to four. So "a,b"
        // gives {"a","b",null,null}, "" gives {"",null,null,null}, and "a,b,c,d,e" keeps only the
        // first four.
        return java.util.Arrays.copyOf(getString("walletAccountInfo", "").split(","), 4);
    }

    /** The account a withdrawal is paid to: the bound bank card. */
    public String getWalletAccount() {
        // The same value as getBankCardNumber, under the key that saveBankCardInfo writes.
        return getBankCardNumber();
    }

    public String getWalletBalance() {
        return getString("walletBalance", "");
    }

    public String getWarehouseId() {
        return getString("warehouseId", "");
    }

    public boolean isWeChatAudit() {
        return getBoolean("weChatAudit", false);
    }

    public int getWeChatShopStatus() {
        return getInt("weChatShopStatus", 0);
    }

    public String getWechatAccount() {
        return getString("wechatAccount", "");
    }

    public void setWechatAccount(String value) {
        putString("wechatAccount", value);
    }

    public boolean isWechatAccountingDisabled() {
        return getBoolean("wechatAccountingDisabled", false);
    }

    public String getWechatBankCard() {
        return getString("wechatBankCard", "");
    }

    public void setWechatBindingFlag(boolean value) {
        putBoolean("wechatBindingFlag", value);
    }

    public boolean isWechatBindingFlag() {
        return getBoolean("wechatBindingFlag", false);
    }

    public void setWechatBindingStatus(String value) {
        putString("wechatBindingStatus", value);
    }

    public void setWechatBindingStatus(int value) {
        // The int is stored as text, so getWechatBindingStatus returns, for example, "1".
        setWechatBindingStatus(String.valueOf(value));
    }

    public String getWechatBindingStatus() {
        return getString("wechatBindingStatus", "");
    }

    public void setWechatCertificationFlag(boolean value) {
        putBoolean("wechatCertificationFlag", value);
    }

    public boolean isWechatCertificationFlag() {
        return getBoolean("wechatCertificationFlag", false);
    }

    public void setWechatCertificationStatus(String value) {
        putString("wechatCertificationStatus", value);
    }

    public void setWechatCertificationStatus(int value) {
        setWechatCertificationStatus(String.valueOf(value));
    }

    public String getWechatCertificationStatus() {
        return getString("wechatCertificationStatus", "");
    }

    public String getWechatMerchantName() {
        return getString("wechatMerchantName", "");
    }

    public boolean isWechatSelected() {
        return getBoolean("wechatSelected", false);
    }

    public void setWechatTypeHint(boolean value) {
        putBoolean("wechatTypeHint", value);
    }

    public boolean isWechatTypeHint() {
        return getBoolean("wechatTypeHint", false);
    }

    public String getWechatUserName() {
        return getString("wechatUserName", "");
    }

    public boolean isWeighParameterSettingEnabled() {
        return getBoolean("weighParameterSettingEnabled", false);
    }

    public String getWeighSetting() {
        return getString("weighSetting", "");
    }

    public void setWeiorderSearchTime(long value) {
        putLong("weiorderSearchTime", value);
    }

    public long getWeiorderSearchTime() {
        return getLong("weiorderSearchTime", 0L);
    }

    public void setWeixinDeliveryOpen(boolean value) {
        putBoolean("weixinDeliveryOpen", value);
    }

    public boolean isWeixinDeliveryOpen() {
        return getBoolean("weixinDeliveryOpen", false);
    }

    public boolean isWeshopBound() {
        return getBoolean("weshopBound", false);
    }

    public String getWindowID() {
        // "windowID" is its own key, separate from the "currentWindowId" that addWindowId and
        // hasPermission use.
        return getString("windowID", "");
    }

    public boolean isX5Disabled() {
        return getBoolean("x5Disabled", false);
    }

    public boolean isX5DownloadDisabled() {
        return getBoolean("x5DownloadDisabled", false);
    }

    public String getYuanMangSnCode() {
        return getString("yuanMangSnCode", "");
    }

    public void setYuanMangSnCode(String value) {
        putString("yuanMangSnCode", value);
    }

    public String getYuanMangTenant() {
        return getString("yuanMangTenant", "");
    }

    public void setYuanMangTenant(String value) {
        putString("yuanMangTenant", value);
    }

    public void setZeroRatingOpen(boolean value) {
        // The same key is also read by isShowZeroRating.
        putBoolean("zeroRatingOpen", value);
    }

    public boolean isZeroRatingOpen() {
        return getBoolean("zeroRatingOpen", false);
    }

    /** The member-coupon guide shows until the user closes it once. */
    public boolean shouldShowVipCouponGuide() {
        // Defaults to true, so after resetAll the guide shows again.
        return getBoolean("showVipCouponGuide", true);
    }

    public void setShowVipCouponGuide(boolean show) {
        // Storing false stops the guide; storing true brings it back.
        putBoolean("showVipCouponGuide", show);
    }
}
