/*
 * Builds the directory and file paths for label template caches, together with the fixed list of
 * built-in template ids. Local paths start from the external storage root plus a directory name
 * taken from a string resource. Most getters that return a directory also create it with mkdirs,
 * ignoring the result, so calling them has a side effect. The retail and zip paths are relative
 * "/"-joined strings that touch no files and pick "prod" or "dev" from the platform.
 */
package com.ixsalia.template;

import android.os.Environment;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TemplatePaths {
    /**
     * TagPrintBuilder uses entry 8 as the default for 40x30 and for unknown sizes, and entry 9 for
     * 60x40. The order of this list therefore matters.
     */
    public static final List<Long> templateIds = Arrays.asList(
            1542004952842L,
            1542005624142L,
            1542005066203L,
            1542007148221L,
            1542005330048L,
            1542007819321L,
            1542009789292L,
            1542014591949L,
            1745826172210L,
            1745827046492L
    );
    public static final String[] versions = new String[]{"2.0"};

    /**
     * 获取标签模板本地缓存根目录
     */
    public static String getTemplateRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + RootApplication.getApplication().getString(R.string.pos_tag_template_directory);
    }

    public static String getChannelCompanyCacheDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + RootApplication.getApplication().getString(R.string.pos_tag_template_directory) + File.separator + "channel_company_cache";
    }

    public static String getRetailTemplateDir() {
        // The shop id comes from the preference manager at call time.
        return getRetailTemplatePath(RootApplication.getIxsaliaPreferenceManager().getShopId());
    }

    /**
     * Type 1 resolves under the channel company cache, and any other type under the 3.0 directory
     * of the given id.
     */
    public static String getOrCreateDir(int type, String shopId, String subPath) {
        String dir = getBaseDir(type, shopId) + File.separator + subPath;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getRetailTemplatePath(String shopId) {
        // For example, shop "S" on prod gives "tagTemplate/prod/retail/S". Any platform other than
        // "prod" maps to "dev".
        return "tagTemplate/"
                + (LQKVersion.getPlatform().equals("prod") ? "prod" : "dev")
                + "/retail/"
                + shopId;
    }

    public static String getShopTemplateZipPath(String templateId) {
        return getTemplateZipPath(RootApplication.getIxsaliaPreferenceManager().getShopId(), templateId);
    }

    public static String getVersion3Dir(String shopId) {
        // The result is root/shopId/3.0. It is created if missing.
        String dir = getTemplateRootDir() + File.separator + shopId + File.separator + "3.0";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 获取背景图地址
     */
    public static String getBackgroundDir(String shopId, int type, String channelCompanyId) {
        // channelCompanyId is passed to getBaseDir, so for types other than 1 it names the 3.0
        // directory before shopId is appended. For example, type 0, id "A" and shop "S" give
        // root/A/3.0/S/background/. The result ends with a separator.
        String dir = getBaseDir(type, channelCompanyId) + File.separator + shopId + File.separator + "background" + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 获取商品图片
     */
    public static String getItemPicDir(String shopId, int type, String channelCompanyId) {
        String dir = getBaseDir(type, channelCompanyId) + File.separator + shopId + File.separator + "itemPic" + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 获取模板数据
     */
    public static String getDataDir(String shopId, int type, String channelCompanyId) {
        String dir = getBaseDir(type, channelCompanyId) + File.separator + shopId + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return dir;
    }

    /**
     * 获取标签模板zip包路径
     */
    public static String getTemplateZipPath(String shopId, String templateId) {
        // For example, shop "S" and template "T" on prod give "tagTemplate/prod/retail/S/T/T.zip".
        return getRetailTemplatePath(shopId) + "/" + templateId + "/" + templateId + ".zip";
    }

    public static String getBaseDir(int type, String channelCompanyId) {
        // For example, type 1 with id "A" gives root/channel_company_cache/A, which is not created
        // here.
        if (type == 1) { //类型为1时使用渠道缓存目录
            return getChannelCompanyCacheDir() + File.separator + channelCompanyId;
        } else {
            return getVersion3Dir(channelCompanyId);
        }
    }

    public static String getTemplateDir(String templateId, String shopId) {
        // The result is root/shopId/3.0/templateId. Both the 3.0 directory and this directory are
        // created if missing.
        String dir = getVersion3Dir(shopId) + File.separator + templateId;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }
}
