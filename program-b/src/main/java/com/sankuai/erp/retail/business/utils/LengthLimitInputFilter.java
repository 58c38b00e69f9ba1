/*
 * Caps an Android text field at a weighted length in which each character in the range
 * U+4E00–U+9FA5 counts 2 and every other char counts 1. filter works out the weighted length the
 * field would have after the edit. When that length exceeds maxLength, it rebuilds the inserted
 * text char by char until the remaining budget is used up. countChineseChars weighs whole strings
 * and isChineseChar tests single chars, both with the same range. Each method first offers its
 * call to PatchProxy and runs its own body only when no patch takes it.
 */
package com.sankuai.erp.retail.business.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制输入长度Filter，一个汉字等于2个字符
 */
public class LengthLimitInputFilter implements InputFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maximum weighted length; it is assigned only in the constructor's unpatched branch.
     */
    private int maxLength;

    // 最大输入长度
    public LengthLimitInputFilter(int maxLength) {
        // When a patch handles the constructor, maxLength is not assigned here and stays 0.
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, "01d3f91cf15f3655f247438da140c9c0", 6917529027641081856L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, "01d3f91cf15f3655f247438da140c9c0", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.maxLength = maxLength;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "46049bb2393ffec5f3126471a3efbdc5", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "46049bb2393ffec5f3126471a3efbdc5", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        }
        // Weighted length of dest with the replaced range dstart..dend removed: plain length
        // first, then one more per Chinese character that is kept.
        int destLen = dest.toString().length() - (dend - dstart);
        destLen += countChineseChars(dest.toString()) - countChineseChars(dest.subSequence(dstart, dend).toString());
        // The entire source is measured, not only start..end; each Chinese character adds one on
        // top of its plain length, so it weighs 2.
        int sourceLen = source.toString().length();
        sourceLen += countChineseChars(source.toString());
        if (destLen + sourceLen > maxLength) {
            //需要截取的长度可能小于源数据，和当前输入类型有关
            int needLen = maxLength - destLen;
            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (needLen > 0) {
                char ch = source.charAt(i++);
                if (isChineseChar(String.valueOf(ch))) {
                    // A Chinese character that no longer fits is skipped, but the budget still
                    // drops by 2, so the loop ends rather than trying later, narrower chars.
                    if (needLen < 2)
                        needLen -= 2;
                    else {
                        builder.append(ch);
                        needLen -= 2;
                    }
                } else {
                    builder.append(ch);
                    needLen--;
                }
            }
            // The built text replaces the source; it is empty when dest alone already reaches the
            // limit, which rejects the input.
            return builder.toString();
        }
        // Returning source unchanged accepts the edit as typed.
        return source;
    }

    /**
     * 计算中文字字符个数
     *
     * @param text 要计算的字符
     * @return 中文字个数
     */
    private int countChineseChars(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "3405f7335520d20e907293bb9723fd5a", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "3405f7335520d20e907293bb9723fd5a", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int count = 0;
        Pattern compile = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = compile.matcher(text);
        // The pattern has no capture groups, so groupCount() is 0 and the inner loop adds exactly
        // one per match, that is, one per Chinese character.
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }

    /**
     * 唯一汉字判断
     *
     * @param unicodeChar 要判断的字符
     * @return 是否为单个汉字
     */
    private boolean isChineseChar(String unicodeChar) {
        if (PatchProxy.isSupport(new Object[]{unicodeChar}, this, changeQuickRedirect, false, "b86e95021f48951ae280bcc74b422a45", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{unicodeChar}, this, changeQuickRedirect, false, "b86e95021f48951ae280bcc74b422a45", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Matches only when the string is exactly one character in the range.
        return Pattern.matches("[\\u4e00-\\u9fa5]", unicodeChar);
    }
}
