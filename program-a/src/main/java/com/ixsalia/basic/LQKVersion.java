/*
 * Static facade over the build's version description: every getter reads the LQKVersionInterface
 * held by the running RootApplication and returns its value, so results depend on which subclass
 * created that interface. It also defines four project-type codes and turns the current code into
 * a label, an edition check or a mapped target class. Every call needs RootApplication.onCreate to
 * have run first, because the interface is only created there.
 */
package com.ixsalia.basic;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;
import com.ixsalia.pos.hardware.RootUrlParameter;

import java.util.HashMap;

public class LQKVersion {

    public static int getVersionNumber() {
        return getVersionInterface().getVersionNumber();
    }

    /**
     * Same as getProjectLabel(false), so it always gives the non-localized identifier, e.g.
     * "fastfood" for type 0x2.
     */
    @NonNull
    public static String getProjectName() {
         return getProjectLabel(false);
    }

    public static String getChannel() {
        return getVersionInterface().getChannel();
    }

    public static String getPlatform() {
        return getVersionInterface().getPlatform();
    }

    public static String getFlavor() {
        return getVersionInterface().getFlavor();
    }

    /**
     * 返回品牌信息
     */
    public static String getBrand() {
        return getVersionInterface().getBrandName();
    }

    public static boolean isCloudEnabled() {
        return getVersionInterface().isCloudEnabled();
    }

    public static boolean isFeatureEnabled() {
        return getVersionInterface().isFeatureEnabled();
    }

    public static boolean isPosEdition() {
        return getVersionInterface().isPosEdition();
    }

    /**
     * Marks ints that carry one of the four project-type codes declared below.
     */
    @interface ProjectType {}
    //零售
    public static final int PROJECT_VERSION_RETAIL = 0x1;
    //快餐
    public static final int PROJECT_VERSION_FAST_FOOD = 0x2;
    //零售 (移动端)
    public static final int PROJECT_VERSION_RETAIL_MOBILE = 0x3;
    //快餐 (移动端)
    public static final int PROJECT_VERSION_FAST_FOOD_MOBILE = 0x4;

    /**
     * Returns exactly what getBrand returns.
     */
    @Deprecated
    public static String getLegacyBrand() {
        return getBrand();
    }

    /**
     * 获得项目名称
     */
    @NonNull
    public static String getProjectLabel(boolean ch) {
        // With ch true only the two non-mobile types give a localized string resource; ch false
        // gives fixed identifiers. The two mobile types give the same identifier whatever ch is.
        switch (getProjectType()) {
            case PROJECT_VERSION_FAST_FOOD:
                return ch ? RootApplication.getApplication().getString(R.string.pos_project_version_fast_food_name) : "fastfood";
            case PROJECT_VERSION_RETAIL:
                return ch ? RootApplication.getApplication().getString(R.string.pos_project_version_retail_name) : "retail";
            case PROJECT_VERSION_RETAIL_MOBILE:
                return "retail_mobile";
            case PROJECT_VERSION_FAST_FOOD_MOBILE:
                return "fastfood_mobile";
        }
        // Reached for any code outside the four constants, so callers get an empty label rather
        // than an exception.
        return "";
    }

    public static boolean isRetailEdition() {
        // True only for code 0x1; the mobile retail code 0x3 gives false here.
        return getProjectType() == PROJECT_VERSION_RETAIL;
    }

    public static boolean isFastFoodEdition() {
        return getProjectType() == PROJECT_VERSION_FAST_FOOD;
    }

    @ProjectType
    public static int getProjectType() {
        return getVersionInterface().getProjectType();
    }

    public static Class<?> getProjectIntent(String key) {
        // HashMap.get also returns null when the key is mapped to null, so that case throws as
        // well.
        Class<?> clazz = getVersionInterface().getProjectIntentMapping().get(key);
        if (clazz == null) {
            throw new IllegalStateException(key+" does't exist,please see to  com.ixsalia.basic.LQKVersion.LQKVersionInterface.getProjectIntentMapping");
        }
        return clazz;
    }

    // 获取服务器类型
    @RootUrlParameter.ServerType
    public static int getServerType(){
        return getVersionInterface().getServerType();
    }

    /**
     * Before RootApplication.onCreate, getApplication returns null and this line throws a
     * NullPointerException.
     */
    private static LQKVersionInterface getVersionInterface() {
        RootApplication application = RootApplication.getApplication();
        return application.getVersionInterface();
    }

    public interface LQKVersionInterface {
        String getFlavor();

        @ProjectType
        int getProjectType();

        @RootUrlParameter.ServerType
        int getServerType();

        String getBrandName();

        String getPlatform();

        boolean isCloudEnabled();

        boolean isFeatureEnabled();

        HashMap<String, Class<?>> getProjectIntentMapping();

        boolean isPosEdition();

        String getChannel();

        int getVersionNumber();
    }
}
