/*
 * Keeps print templates in memory, keyed by template number, either as text or as raw resource ids
 * that are read lazily on the first lookup. getTemplate first runs loadTemplates. It then returns
 * the stored text, or a shared default read once from a bundled raw resource when the entry is
 * missing or empty. queryTemplateOrDefault asks TemplateManager first and falls back to a raw
 * resource.
 */
package com.sankuai.erp.printer.biz.bizprinter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.sankuai.erp.printer.R;
import com.sankuai.erp.printer.biz.TemplateManager;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.printer.utils.StreamUtils;

/**
 * 模版缓存类，用于缓存模版
 */
public class TemplateCache {

    private SparseArray<String> templates = new SparseArray<>();

    private SparseIntArray templateIds = new SparseIntArray();

    private Context context;

    /**
     * Static, so the first instance reads it and every later instance shares it.
     */
    private static String defaultTemplate;

    public TemplateCache(Context context) {
        this.context = context;
        if (defaultTemplate == null) {
            defaultTemplate = this.readRawTemplate(R.raw.print_template_demo);
        }
    }

    public void putTemplate(int template, String data) {
        PrintLog.info("业务封装层--添加或者更新模版");
        templates.put(template, data);
    }

    public void putTemplateId(int template, int id) {
        PrintLog.info("业务封装层--添加或者更新模版Id");
        templateIds.put(template, id);
    }

    public String getTemplate(int key) {
        loadTemplates();
        String result = templates.get(key);
        // Example: with templates holding only {1: text}, getTemplate(1) returns that text and
        // getTemplate(5) returns the default template.
        return TextUtils.isEmpty(result) ? defaultTemplate : result;
    }

    private synchronized void loadTemplates() {
        // Ids are read only while no text template is stored, so after any putTemplate the id map
        // is no longer consulted. Example: putTemplateId(3, res) followed by getTemplate(3) reads
        // res into key 3 and returns it.
        if (templates.size() == 0) {
            PrintLog.debug("模版未更新，开始懒加载");
            for (int i = 0; i < templateIds.size(); i++) {
                int key = templateIds.keyAt(i);
                this.putTemplate(key, readRawTemplate(templateIds.get(key)));
            }
        }
    }

    /**
     * 读取本地资源文件模版
     */
    public String readRawTemplate(int id) {
        return StreamUtils.readToString(context.getResources().openRawResource(id));
    }

    /**
     * 通过模版管理器获取模版
     */
    public String queryTemplate(String code, int templateNumber) {
        return TemplateManager.getInstance().getTemplateData2(code, templateNumber);
    }

    /**
     * 获取模版，先从模版管理器获取，为空则读取本地资源
     */
    public String queryTemplateOrDefault(String code, int templateNumber, int defaultResId) {
        String template = queryTemplate(code, templateNumber);
        if (TextUtils.isEmpty(template)) {
            PrintLog.debug("从DefaultResourceId获取打印模版");
            template = readRawTemplate(defaultResId);
        }
        return template;
    }
}
