package com.ixsalia.brand;

import android.content.Context;

import com.ixsalia.config.AppConfig;
import com.ixsalia.util.GlobalConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The brand switches of this build (a masked brand's restrictions and look), read once from
 * assets/app_config.properties like AppConfig's (name=true for each switch that is on; a switch
 * the file does not name is off). The ones AppConfig also offers are taken from it.
 */
public final class BrandManage {

    private static final String CONFIG_FILE = "app_config.properties";

    private static volatile BrandManage instance;

    private final Properties properties = new Properties();

    private BrandManage(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // No file: every switch stays off.
        }
    }

    public static BrandManage getInstance() {
        if (instance == null) {
            synchronized (BrandManage.class) {
                if (instance == null) {
                    instance = new BrandManage(GlobalConfig.INSTANCE.getApplication());
                }
            }
        }
        return instance;
    }

    private boolean flag(String name) {
        return Boolean.parseBoolean(properties.getProperty(name, "false").trim());
    }

    /**
     * The brand's domains come from the brand's own servers (BrandDomainProvider).
     */
    public boolean isOnlineMode() {
        return flag("isBrandOnlineMode");
    }

    public boolean isChinaMobile() {
        return AppConfig.getInstance().isChinaMobile();
    }

    public boolean isOemBrand() {
        return AppConfig.getInstance().isOemBrand();
    }

    /** The main settings are closed to this brand's cashiers. */
    public boolean isAccessRestricted() {
        return flag("isAccessRestricted");
    }

    public boolean isBrandLocked() {
        return flag("isBrandLocked");
    }

    public boolean isBrandAuthorized() {
        return flag("isBrandAuthorized");
    }

    public boolean isHideScaleSwitch() {
        return flag("isHideScaleSwitch");
    }

    public boolean isHideScaleOption() {
        return flag("isHideScaleOption");
    }

    public boolean isVoiceAnnounceDisabled() {
        return flag("isVoiceAnnounceDisabled");
    }

    /** Products carry a second name (imported and exported as its own column). */
    public boolean isSecondNameEnabled() {
        return flag("isSecondNameEnabled");
    }

    /**
     * How OSS downloads go for this brand: the number set as ossDownloadOption, 0 when unset.
     */
    public int getOssDownloadOption() {
        try {
            return Integer.parseInt(properties.getProperty("ossDownloadOption", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
