/*
 * Title bar whose title hook, after setFilterEnable(true), deletes every occurrence of a fixed
 * word list from incoming titles and trims the result. Filtering is off by default.
 */
package com.sankuai.erp.base.service.knb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * @desc 可去掉标题中指定词语的TitleBar
 */
public class FilterMeituanTitleBar extends DefaultTitleBar {
    private static String[] filterWords = {"示例", "样本"};
    private boolean filterEnabled;

    public FilterMeituanTitleBar(Context context) {
        super(context);
    }

    public FilterMeituanTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String processTitle(String title) {
        // A null or empty title becomes "", which the text view then ignores.
        if (TextUtils.isEmpty(title)) {
            return "";
        }

        if (!filterEnabled) {
            return title;
        }

        for (String word : filterWords) {
            title = title.replace(word, "");
        }
        // For example, "示例 标题" becomes " 标题" and then "标题".
        return title.trim();
    }

    public void setFilterEnable(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

}
