/*
 * Builds the text for a barcode label from the stored barcode format and a product's scale code,
 * weight and price. The format is a pattern of letter runs. findSegment locates each run, and
 * formatLabelStrings replaces the d run with the label mark, and the s, z, e and c runs with the
 * scale code, the weight, the price and a filler built from "0"; each of those four values is
 * padded by StringUtils.padNumber to its run's length. formatProductLabels only supplies the
 * product's getnSpareField3 value as the scale code. The result pairs the filled format with the
 * price text to print.
 */
package com.ixsalia.print.barcode;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

/**
 * 条码标签打印，字符串文本拼接类
 * <p>
 * 把条码格式中 d、e、s、z、c 字段替换成对应的值
 */

public class BarcodeStringBuilder {

    /**
     * 生成标签文本信息
     * @param weightString 商品重量
     * @return [0] 条码文本，[1] 打印价格
     */
    public static String[] formatProductLabels(ProductEntity productEntity, double weightString, double printPriceString) {
        return BarcodeStringBuilder.formatLabelStrings(productEntity.getnSpareField3(), weightString, printPriceString);
    }

    /**
     * 生成标签文本信息
     * @param weight 商品重量
     * @return [0] 条码文本，[1] 打印价格
     */
    public static String[] formatLabelStrings(int scaleCodeIn, double weight, double priceDouble) {
        String[] outLabelString = new String[2];

        String barcodeMarkString = PosSettings.getInstance().getBarcodeMark();
        String printModeString = PosSettings.getInstance().getBarcodeFormat();
        int priceNum = PosSettings.getInstance().getPriceDecimals();
        int qtyNum = PosSettings.getInstance().getWeightDecimals();
        // The price is formatted to the amount decimals, then reformatted to the price decimals.
        // The e run always takes the price-decimal form. The printed price keeps the amount form
        // unless amount decimals exceed price decimals, in which case the shorter price-decimal
        // form is printed.
        String pricePrintString = ToastUtil.formatNumber(priceDouble, true, false, PosSettings.getInstance().getAmountDecimals());
        String priceString = ToastUtil.formatNumberString(pricePrintString, true, false, priceNum) ;
        String printPriceString = pricePrintString;
        if (PosSettings.getInstance().getAmountDecimals() > priceNum) {
            //若小数点位数大于系统设置位数
            printPriceString = priceString;
        }
        String weightString = ToastUtil.formatNumber(weight, true, false, qtyNum);

        // 标签编号
        String barcodeMark = BarcodeStringBuilder.findSegment("d", printModeString);


        // 价格整型码
        String priceIntRegexChar = "e";
        String printIntPriceString = BarcodeStringBuilder.findSegment(priceIntRegexChar, printModeString);

        // 商品秤码
        String weightRegexChar = "s";
        String weightCode = BarcodeStringBuilder.findSegment(weightRegexChar, printModeString);
        // 重量整型码
        String wRegexChar = "z";
        String printIntWeightString = BarcodeStringBuilder.findSegment(wRegexChar, printModeString);

        // c 字段，以0填充
        String fRegexChar = "c";
        String separator = BarcodeStringBuilder.findSegment(fRegexChar, printModeString);

        String scaleCodeString = "";
        // findSegment gives null for a letter the format lacks, and TextUtils.isEmpty treats that
        // as empty, so each missing run is skipped and a format may use any subset of the letters.
        if (!TextUtils.isEmpty(barcodeMark)) {
            printModeString = printModeString.replace(barcodeMark, barcodeMarkString);
        }

        if (!TextUtils.isEmpty(weightCode)) {
            scaleCodeString = StringUtils.padNumber(weightCode.length(), ((Integer)scaleCodeIn));
            printModeString = printModeString.replace(weightCode, scaleCodeString);
        }

        String wWeightString = weightString;
        if (!TextUtils.isEmpty(printIntWeightString)) {
            wWeightString = StringUtils.padNumber(printIntWeightString.length(), weightString);
            printModeString = printModeString.replace(printIntWeightString, wWeightString);
        }

        if (!TextUtils.isEmpty(printIntPriceString)) {
            priceString = StringUtils.padNumber(printIntPriceString.length(), priceString);
            printModeString = printModeString.replace(printIntPriceString, priceString);
        }

        if (!TextUtils.isEmpty(separator)) {
            String printSeparator = StringUtils.padNumber(separator.length(), "0");
            printModeString = printModeString.replace(separator, printSeparator);
        }

        // The log shows the padded e value, while slot [1] returns printPriceString.
        ToastUtil.println("barcodeMark" + barcodeMarkString + "---scaleCodeString:" + scaleCodeString + "---weightString:" + wWeightString
                + "----printPriceString:" + priceString);

        outLabelString[0] = printModeString;
        outLabelString[1] = printPriceString;
        return outLabelString;
    }

    /**
     * Returns the span from the first to the last occurrence of the letter, inclusive, or null
     * when it is absent. For "ddssssszzzzzeeeeec", "s" gives "sssss" (indices 2 to 6) and "c"
     * gives "c". Anything between the first and last occurrence is included, and endIndex + 1 adds
     * only one character, so callers pass single letters.
     */
    public static String findSegment(String substring, String text) {
        String target = null;
        if (text.contains(substring)) {
            int startIndex = text.indexOf(substring);
            int endIndex = text.lastIndexOf(substring);
            target = text.substring(startIndex, endIndex + 1);
        }
        return target;
    }
}
