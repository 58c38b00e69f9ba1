/*
 * Keeps label template settings in one private preferences file. One key holds the name of the
 * current template, and each template's config is stored as JSON under its own name as the key.
 * getCurrentTemplateName supplies a name that getTemplateConfig can look up, and config reads
 * never return null.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.hardware.bean.LabelTemplateConfigBean;

public final class LabelTemplateConfigStore {

    private static final String PREF_NAME = "LABEL_TEMPLATES_CONFIG";
    private static final String KEY_CURRENT_TEMPLATE = "CURRENT_TEMPLATE_NAME";

    public static String getCurrentTemplateName() {
        SharedPreferences sp = AppUtils.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Until a name has been saved, a fixed default template name is returned.
        return sp.getString(KEY_CURRENT_TEMPLATE, "普通商品");
    }

    public static void setCurrentTemplateName(String templateName) {
        // Empty names are ignored, so this method never clears the stored current name.
        if (TextUtils.isEmpty(templateName)) {
            return;
        }
        AppUtils.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_CURRENT_TEMPLATE, templateName)
                .apply();
    }

    public static LabelTemplateConfigBean getTemplateConfig(String templateName) {
        if (TextUtils.isEmpty(templateName)) {
            return new LabelTemplateConfigBean();
        }
        SharedPreferences sp = AppUtils.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(templateName, "");
        // A missing entry skips parsing. A parse that yields null also falls through to a fresh
        // default bean, so callers always receive a non-null config.
        LabelTemplateConfigBean bean = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson3(json, LabelTemplateConfigBean.class);
        if (bean == null) {
            return new LabelTemplateConfigBean();
        }
        return bean;
    }

    public static void saveTemplateConfig(String templateName, LabelTemplateConfigBean bean) {
        // An empty name or a null bean is silently ignored; no entry is written or removed.
        if (TextUtils.isEmpty(templateName) || bean == null) {
            return;
        }
        SharedPreferences sp = AppUtils.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = JsonUtils.toJson2(bean);
        sp.edit().putString(templateName, json).apply();
    }
}
