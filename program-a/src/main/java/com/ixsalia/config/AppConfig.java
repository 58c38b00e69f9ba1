/*
 * Answers build-wide edition and feature questions from one properties file, held by a lazily
 * created singleton. getInstance builds the instance on first use from the application context in
 * GlobalConfig. The constructor loads the file into properties, and each boolean getter then
 * parses its own key through flag, so every later call reads memory, not the file. The file is
 * never reread, so a changed value needs a new process. Three getters work differently:
 * isChineseCharacter reads the current locale, and isOfflineMode and isOnlineMode read the shop
 * setting in PosSettings rather than the file.
 */
package com.ixsalia.config;

import android.content.Context;

import com.ixsalia.util.GlobalConfig;
import com.ixsalia.db.PosSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * What this build of the app offers: edition and brand switches, read once from
 * assets/app_config.properties (name=true for each switch that is on). A switch that the file
 * does not name is off, which is the standard edition.
 */
public final class AppConfig {

    /** Action of the broadcast sent when the device crosses the shop's geofence. */
    public static final String geoFenceAction = "com.ixsalia.action.GEOFENCE";

    /**
     * Opened through the AssetManager, so the name is relative to the package's assets directory,
     * not to a file system path.
     */
    private static final String CONFIG_FILE = "app_config.properties";

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check of getInstance
     * also sees the loaded properties behind it.
     */
    private static volatile AppConfig instance;

    /**
     * Filled only by the constructor and only read afterwards, so the switches keep the values
     * they had at load time.
     */
    private final Properties properties = new Properties();

    private AppConfig(Context context) {
        // Try-with-resources closes the asset stream whether or not loading succeeds.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Only IOException is caught. A malformed escape in the file makes load throw
            // IllegalArgumentException out of the constructor, and then getInstance throws and
            // leaves instance null.
            properties.load(in);
        } catch (IOException e) {
            // No file: every switch stays off.
        }
    }

    public static AppConfig getInstance() {
        // The first check skips the lock once an instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    // The first call must come after GlobalConfig holds the application, because
                    // the constructor reads the assets through that context.
                    instance = new AppConfig(GlobalConfig.INSTANCE.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * Parses case-insensitively after trimming, so "true", "TRUE" and " True " all turn a switch
     * on, while "yes", "1" or a missing key give false. Example: isLiteMode=TRUE followed by a
     * space is trimmed to "TRUE" and returns true.
     */
    private boolean flag(String name) {
        return Boolean.parseBoolean(properties.getProperty(name, "false").trim());
    }

    /**
     * The device language is Chinese.
     */
    public boolean isChineseCharacter() {
        // Compares only the language code of the default locale, so a Chinese locale of any region
        // returns true. The locale is read on every call, so a locale change takes effect without
        // a new instance.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public boolean isOfflineMode() {
        // Not from the file: this is a per-shop setting that can change while the process runs,
        // unlike the switches below.
        return PosSettings.getInstance().isOfflineMode();
    }

    public boolean isOnlineMode() {
        // Always the negation of isOfflineMode, whatever the file says.
        return !isOfflineMode();
    }

    public boolean isAccountBindingDisabled() {
        // From here on, each boolean getter passes its own method name as the key. Adding a switch
        // therefore means adding a key with exactly that spelling, case included, to the file.
        return flag("isAccountBindingDisabled");
    }

    public boolean isAddressOptional() {
        return flag("isAddressOptional");
    }

    public boolean isAdvertCheckVisible() {
        return flag("isAdvertCheckVisible");
    }

    public boolean isAgentEdition() {
        return flag("isAgentEdition");
    }

    public boolean isAlipayEnabled() {
        return flag("isAlipayEnabled");
    }

    public boolean isAlternateHintLayout() {
        return flag("isAlternateHintLayout");
    }

    public boolean isAlternatePayDialog() {
        return flag("isAlternatePayDialog");
    }

    public boolean isAutoHixSupported() {
        return flag("isAutoHixSupported");
    }

    public boolean isBankEdition() {
        return flag("isBankEdition");
    }

    public boolean isBarcodeBottomHidden() {
        return flag("isBarcodeBottomHidden");
    }

    public boolean isBindingExempt() {
        return flag("isBindingExempt");
    }

    public boolean isBranchStore() {
        return flag("isBranchStore");
    }

    public boolean isBrandedEdition() {
        return flag("isBrandedEdition");
    }

    public boolean isCarrierEdition() {
        return flag("isCarrierEdition");
    }

    public boolean isCashierMode() {
        return flag("isCashierMode");
    }

    public String getCdnHost() {
        // Unlike the switches, this value is returned without the trim that flag applies, and it
        // is empty when the key is absent.
        return properties.getProperty("cdnHost", "");
    }

    public boolean isChainStore() {
        return flag("isChainStore");
    }

    public boolean isChinaMobile() {
        return flag("isChinaMobile");
    }

    public boolean isCooperationEdition() {
        return flag("isCooperationEdition");
    }

    public boolean isCustomEdition() {
        return flag("isCustomEdition");
    }

    public boolean isCustomMailDomain() {
        return flag("isCustomMailDomain");
    }

    public boolean isDebugMode() {
        return flag("isDebugMode");
    }

    public boolean isDisabled() {
        return flag("isDisabled");
    }

    public boolean isDistributorEdition() {
        return flag("isDistributorEdition");
    }

    public boolean isDomesticLiteVersion() {
        return flag("isDomesticLiteVersion");
    }

    public boolean isDomesticVersion() {
        return flag("isDomesticVersion");
    }

    public boolean isDouyinRestricted() {
        return flag("isDouyinRestricted");
    }

    public boolean isDownloadHidden() {
        return flag("isDownloadHidden");
    }

    public boolean isDualScreenAdvertEnabled() {
        return flag("isDualScreenAdvertEnabled");
    }

    public boolean isEnterpriseEdition() {
        return flag("isEnterpriseEdition");
    }

    public boolean isExtendedHintLayout() {
        return flag("isExtendedHintLayout");
    }

    public boolean isEyeInches9() {
        return flag("isEyeInches9");
    }

    public boolean isFranchiseEdition() {
        return flag("isFranchiseEdition");
    }

    public boolean isFubeiPayEnabled() {
        return flag("isFubeiPayEnabled");
    }

    public boolean isHalfScreenEnabled() {
        return flag("isHalfScreenEnabled");
    }

    public boolean isHardwareVendorEdition() {
        return flag("isHardwareVendorEdition");
    }

    public boolean isHiddenFeedback() {
        return flag("isHiddenFeedback");
    }

    public boolean isHideNoDataImage() {
        return flag("isHideNoDataImage");
    }

    public boolean isHideTakeAway() {
        return flag("isHideTakeAway");
    }

    public boolean isIxsaliaSettingEnabled() {
        return flag("isIxsaliaSettingEnabled");
    }

    public boolean isKitchenDisabled() {
        return flag("isKitchenDisabled");
    }

    public boolean isLicensedEdition() {
        return flag("isLicensedEdition");
    }

    public boolean isLimited() {
        return flag("isLimited");
    }

    public boolean isLiteMode() {
        return flag("isLiteMode");
    }

    public boolean isLiteVersion() {
        // A key separate from isLiteMode, so the two can be set independently.
        return flag("isLiteVersion");
    }

    public boolean isMailDomainDisabled() {
        return flag("isMailDomainDisabled");
    }

    public boolean isMailDomainHidden() {
        return flag("isMailDomainHidden");
    }

    public boolean isOemBrand() {
        return flag("isOemBrand");
    }

    public boolean isOemEdition() {
        return flag("isOemEdition");
    }

    public boolean isOff() {
        // isOff and isOnline are two independent keys, so both can be true, or both false, at
        // once.
        return flag("isOff");
    }

    public boolean isOnline() {
        return flag("isOnline");
    }

    public boolean isOverseas() {
        return flag("isOverseas");
    }

    public boolean isOverseasVersion() {
        // Separate from isOverseas. Each key is read alone, so a file must set both where both are
        // to be on.
        return flag("isOverseasVersion");
    }

    public boolean isPartnerEdition() {
        return flag("isPartnerEdition");
    }

    public boolean isPayAccountBindingDisabled() {
        // Its own key, not implied by isAccountBindingDisabled.
        return flag("isPayAccountBindingDisabled");
    }

    public boolean isPayRequestRetryEnabled() {
        return flag("isPayRequestRetryEnabled");
    }

    public boolean isPrivateDeployEdition() {
        return flag("isPrivateDeployEdition");
    }

    public boolean isQuickSetup() {
        return flag("isQuickSetup");
    }

    public boolean isQuickSetupVersion() {
        // Independent of isQuickSetup.
        return flag("isQuickSetupVersion");
    }

    public boolean isReceiptTagEnabled() {
        // This key and supportsReceiptTag are separate, and neither getter reads the other's key.
        return flag("isReceiptTagEnabled");
    }

    public boolean isRegionalEdition() {
        return flag("isRegionalEdition");
    }

    public boolean isResellerEdition() {
        return flag("isResellerEdition");
    }

    public boolean isRestaurantMode() {
        return flag("isRestaurantMode");
    }

    public boolean isRestricted() {
        return flag("isRestricted");
    }

    public boolean isRetailMode() {
        return flag("isRetailMode");
    }

    public boolean isSaveReturnedInfoEnabled() {
        return flag("isSaveReturnedInfoEnabled");
    }

    public boolean isScaleOptionsDisabled() {
        return flag("isScaleOptionsDisabled");
    }

    public boolean isScaleOptionsHidden() {
        // isScaleOptionsDisabled and isScaleOptionsHidden read different keys.
        return flag("isScaleOptionsHidden");
    }

    public boolean isShopVipEnabled() {
        return flag("isShopVipEnabled");
    }

    public boolean isSimpleVersion() {
        return flag("isSimpleVersion");
    }

    public boolean isSpecialPayment1() {
        // The eighteen special payment switches are numbered keys, each read alone. The getters
        // are sorted as text, so isSpecialPayment10 comes before isSpecialPayment2 here.
        return flag("isSpecialPayment1");
    }

    public boolean isSpecialPayment10() {
        return flag("isSpecialPayment10");
    }

    public boolean isSpecialPayment11() {
        return flag("isSpecialPayment11");
    }

    public boolean isSpecialPayment12() {
        return flag("isSpecialPayment12");
    }

    public boolean isSpecialPayment13() {
        return flag("isSpecialPayment13");
    }

    public boolean isSpecialPayment14() {
        return flag("isSpecialPayment14");
    }

    public boolean isSpecialPayment15() {
        return flag("isSpecialPayment15");
    }

    public boolean isSpecialPayment16() {
        return flag("isSpecialPayment16");
    }

    public boolean isSpecialPayment17() {
        return flag("isSpecialPayment17");
    }

    public boolean isSpecialPayment18() {
        return flag("isSpecialPayment18");
    }

    public boolean isSpecialPayment2() {
        return flag("isSpecialPayment2");
    }

    public boolean isSpecialPayment3() {
        return flag("isSpecialPayment3");
    }

    public boolean isSpecialPayment4() {
        return flag("isSpecialPayment4");
    }

    public boolean isSpecialPayment5() {
        return flag("isSpecialPayment5");
    }

    public boolean isSpecialPayment6() {
        return flag("isSpecialPayment6");
    }

    public boolean isSpecialPayment7() {
        return flag("isSpecialPayment7");
    }

    public boolean isSpecialPayment8() {
        return flag("isSpecialPayment8");
    }

    public boolean isSpecialPayment9() {
        return flag("isSpecialPayment9");
    }

    public boolean isSubBrandEdition() {
        return flag("isSubBrandEdition");
    }

    public boolean isSubShop() {
        return flag("isSubShop");
    }

    public boolean isSupportV11Function() {
        return flag("isSupportV11Function");
    }

    public boolean isSyncEnabled() {
        return flag("isSyncEnabled");
    }

    public boolean isTakeoutEnabled() {
        return flag("isTakeoutEnabled");
    }

    public boolean isTaxFeatureEnabled() {
        return flag("isTaxFeatureEnabled");
    }

    public boolean isTelecomEdition() {
        return flag("isTelecomEdition");
    }

    public boolean isThirdPartyCouponDisabled() {
        return flag("isThirdPartyCouponDisabled");
    }

    public boolean isThirdPartyEdition() {
        return flag("isThirdPartyEdition");
    }

    public boolean isUsbInputDeviceEnabled() {
        return flag("isUsbInputDeviceEnabled");
    }

    public boolean isUsbInputEnabled() {
        // A separate key from isUsbInputDeviceEnabled.
        return flag("isUsbInputEnabled");
    }

    public boolean isVipCheckEnabled() {
        return flag("isVipCheckEnabled");
    }

    public boolean isWalletCallbackMode() {
        return flag("isWalletCallbackMode");
    }

    public boolean isWalletHelperEnabled() {
        return flag("isWalletHelperEnabled");
    }

    public boolean isWechatAccountLocked() {
        return flag("isWechatAccountLocked");
    }

    public boolean isWeshopAdvancedEnabled() {
        return flag("isWeshopAdvancedEnabled");
    }

    public boolean isWhiteLabelEdition() {
        return flag("isWhiteLabelEdition");
    }

    public boolean shouldHideReportCase() {
        return flag("shouldHideReportCase");
    }

    public boolean enableUsbExport() {
        return flag("enableUsbExport");
    }

    public boolean useDomesticHost() {
        return flag("useDomesticHost");
    }

    public boolean showsNoTypeForUndefined() {
        return flag("showsNoTypeForUndefined");
    }

    public boolean mapsUndefinedToNoType() {
        // Reads a key separate from showsNoTypeForUndefined, so one can be on without the other.
        return flag("mapsUndefinedToNoType");
    }

    public boolean shouldSkipBillNumber() {
        return flag("shouldSkipBillNumber");
    }

    public boolean shouldShowSkipButton() {
        return flag("shouldShowSkipButton");
    }

    public boolean supportsReceiptTag() {
        return flag("supportsReceiptTag");
    }

    public boolean supportsDelivery() {
        return flag("supportsDelivery");
    }
}
