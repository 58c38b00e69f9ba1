/*
 * Turns printable content into the sizes, labels and styled text an Android screen shows for it.
 * The underline and invert flags on each text item become a size code through getFontSize.
 * getModelFontSize then maps that code to a dp size by paper width and device model.
 * buildSpannableContent applies those sizes and each item's alignment while appending every line
 * to one Spannable, with bitmaps embedded as image spans. The remaining helpers map reader codes
 * to string resource ids, and usageNameList holds fixed display names.
 */
package com.ixsalia.print.usage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;

import com.ixsalia.print.cardreader.CardReaderUsage;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PrintUsageHelper {

    /**
     * Filled once by the static block below with three maps, each holding only a "name" key, in
     * the order Receipt, Tag, Kitchen.
     */
    public static final ArrayList<HashMap<String, String>> usageNameList = new ArrayList<>();
    static{
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "Receipt");
        usageNameList.add(map);
        map = new HashMap<>();
        map.put("name", "Tag");
        usageNameList.add(map);
        map = new HashMap<>();
        map.put("name", "Kitchen");
        usageNameList.add(map);
    }

    /**
     * （根据型号和打印字符类型）获取字号
     *
     * @param item      每行的内容
     * @param printType 打印机型
     * @return 字号
     */
    public static int getItemTextSize(PrintContent.Item item, int printType) {
        return getModelFontSize(getFontSize(item), printType);
    }

    /**
     * （不分机型）根据 Item 分析字体的字号
     *
     * @return 字号
     */
    public static int getFontSize(PrintContent.Item item) {
        // The underline flag is read as double height and the invert flag as double width; only
        // code 3 changes the final size, since getModelFontSize treats codes 0 to 2 alike.
        boolean isTwoTimeHeight = item.isUnderlined(); //两倍高
        boolean isTwoTimeWidth = item.isInverted(); //两倍宽
        if (isTwoTimeHeight && isTwoTimeWidth) { //两倍高，两倍宽（四倍）
            return 3;
        } else if (isTwoTimeHeight) { //两倍高（特殊）
            return 1;
        } else if (isTwoTimeWidth) { //两倍宽
            return 2;
        } else { //正常的不用调整字体大小
            return 0;
        }
    }

    /**
     * 根据型号来获取字号
     *
     * @param textFontSize 传入的字体大小
     * @param printType    型号
     * @return 调整后的字体大小
     */
    public static int getModelFontSize(int textFontSize, int printType) {
        // Codes 0 to 2 share one base size, and code 3 doubles it for each paper width; a device
        // whose Build.MODEL is exactly Q10 gets the smaller pair. Example: code 3 on width 80
        // gives 26, or 20 on Q10; a width other than 58 or 80 uses the 58 sizes.
        switch (textFontSize) {
            case 0: //正常
            case 1: //两倍高（特殊）
            case 2: { //两倍宽
                if (printType == 58) {//58
                    return (Build.MODEL.equals("Q10")) ? 14 : 18;
                } else if (printType == 80) {//80
                    return (Build.MODEL.equals("Q10")) ? 10 : 13;
                } else if (Build.MODEL.equals("Q10")) {//其他
                    return 14;
                }
                return 18;
            }
            case 3: {//两倍高，两倍宽（四倍）
                if (printType == 58) {//58
                    return (Build.MODEL.equals("Q10")) ? 28 : 36;
                } else if (printType == 80) {//80
                    return (Build.MODEL.equals("Q10")) ? 20 : 26;
                } else if (Build.MODEL.equals("Q10")) {//其他
                    return 28;
                }
                return 36;
            }
            default: //未知的字号
                return 0;
        }
    }

    /**
     * 表示界面展示的对应的读卡器的名称
     */
    public static int getCardReaderUsageName(CardReaderUsage cardReaderUsage) {
        // Returns a string resource id, or 0 for any code other than 1 or 2, so callers must check
        // for 0 before resolving it.
        switch (cardReaderUsage.getCode()) {
            case 1:
                return R.string.card_reader_usage_ic;
            case 2:
                return R.string.card_reader_usage_magnetic;
        }
        return 0;
    }

    public static int getReaderTypeName(int readerType) {
        // Only type 1 has a name; every other value, including 0, maps to the unknown label.
        if (1 == readerType) {
            return R.string.card_reader_type_usb;
        }
        return R.string.card_reader_type_unknown;
    }

    /**
     * Appends one paragraph per text item and per bitmap item; blank lines, separators and line
     * feeds add nothing. maxPrintWidth is passed on as the printer type, so 58 or 80 selects the
     * matching sizes.
     */
    public static Spannable buildSpannableContent(Context context, PrintContent pcPageContent, int maxPrintWidth) {
        ArrayList<PrintContent.Item> itemList = pcPageContent.getItems();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // start always equals the builder's current length, so each span covers exactly the text
        // just appended.
        int start = 0, end;
        for (PrintContent.Item item : itemList) {
            if (item.isBitmap() || item.isBlankLine() || item.isSeparator() || item.isLineFeed()) {
                if (item.isBitmap()) {
                    Layout.Alignment alignment = item.getAlignment();
                    if (alignment.compareTo(Layout.Alignment.ALIGN_NORMAL) != 0
                            && alignment.compareTo(Layout.Alignment.ALIGN_OPPOSITE) != 0) {
                        alignment.compareTo(Layout.Alignment.ALIGN_CENTER);
                    }
                    Bitmap bitmap = null;
                    if (item.data instanceof Bitmap) {
                        bitmap = (Bitmap) item.data;
                    }
                    if (bitmap != null) {
                        int imgWidth = bitmap.getWidth();
                        int imgHeight = bitmap.getHeight();
                        // The cap is 300 dp converted to pixels by DeviceUtil, not maxPrintWidth.
                        // Example: a 600 by 200 image under a 450 px cap becomes 450 by 150,
                        // keeping its aspect ratio.
                        int maxPrintWidthPx = DeviceUtil.INSTANCE.dpToPx(context,300F);
                        if (imgWidth > maxPrintWidthPx) {
                            //宽度超出时按比例缩放
                            bitmap = Bitmap.createScaledBitmap(bitmap, maxPrintWidthPx,
                                    (int) ((double) imgHeight * (maxPrintWidthPx / (double) imgWidth)),
                                    true);
                        }
                        // The space is the character the ImageSpan draws over, and the newline
                        // ends the paragraph so the alignment span applies to the image alone; end
                        // is start plus 2.
                        stringBuilder.append(" \n");
                        end = start + 1 + "\n".length();
                        // If setting a span fails, the text is already appended, so start must
                        // still advance to keep later offsets in step.
                        try {
                            stringBuilder.setSpan(new ImageSpan(context.getApplicationContext(), bitmap, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new AlignmentSpan.Standard(item.getAlignment()), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        start = end;
                    }
                }
            } else {
                // The appended newline makes each item its own paragraph, which the
                // paragraph-level AlignmentSpan needs in order to align lines separately.
                String line = item.data.toString() + "\n";
                end = start + line.length();
                stringBuilder.append(line);
                // The size is in dp because the second AbsoluteSizeSpan argument is true; both
                // spans include the trailing newline.
                stringBuilder.setSpan(new AbsoluteSizeSpan(getItemTextSize(item, maxPrintWidth), true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                stringBuilder.setSpan(new AlignmentSpan.Standard(item.getAlignment()), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                start = end;
            }
        }
        return stringBuilder;
    }
}
