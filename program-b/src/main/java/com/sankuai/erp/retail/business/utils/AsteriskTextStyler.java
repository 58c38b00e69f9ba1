/*
 * Appends an asterisk to the text of a string resource, colours only that asterisk with the brand
 * colour, and sets the result on a TextView. The single static method reads the string through
 * AppUtils, wraps it in a SpannableStringBuilder and applies one ForegroundColorSpan.
 */
package com.sankuai.erp.retail.business.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;

public final class AsteriskTextStyler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 文本后面带*，且*为品牌色
     *
     * @param target        目标控件
     * @param targetTextRes 目标控件的内容字符串资源id
     */
    public static void setStarredColoredText(TextView target, int targetTextRes) {
        // When PatchProxy reports a redirect for this method, the call goes through accessDispatch
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{target, new Integer(targetTextRes)}, null, changeQuickRedirect, true, "6f585b81f023662f35d0ecf84748f5cb", 4611686018427387904L, new Class[]{TextView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, new Integer(targetTextRes)}, null, changeQuickRedirect, true, "6f585b81f023662f35d0ecf84748f5cb", new Class[]{TextView.class, int.class}, void.class);
            return;
        }

        String text = AppUtils.getString2(targetTextRes, new Object[0]);
        text = text + "*";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(AppUtils.getColor(R.color.widgetBrandColor));
        // The span covers only the last character, which is the appended asterisk: for "Name*" it
        // runs from index 4 to 5.
        builder.setSpan(redSpan, text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        target.setText(builder);
    }
}
