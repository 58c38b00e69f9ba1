/*
 * Builds the text commands that load products into label scales in two layouts: a tab-separated
 * PLU/SCP layout and a fixed-field "!0V"/"!0L" layout. Each sale price is parsed, converted for
 * the product's unit through ProductUnitUtil, and written without its decimal point. For the "!0V"
 * layout, each product name is turned into codes through QuweimaLookup. Hot-key assignments are
 * merged into per-bank strings kept by SettingTableModel, so those builders also write to that
 * store. The single and batch builders write the same row text and differ only in how rows are
 * grouped and which hot-key banks are sent.
 */
package com.ixsalia.setting.scale.util;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.log.AppLogger;

import java.util.List;

public class BarScaleCommandFormatter {

    /**
     * 生成单个商品的 PLU 及热键(SCP)下载指令
     *
     * @param barScaleProductEntity
     */
    public static String buildPluCommand(BarScaleProductEntity barScaleProductEntity) {
        // A null product yields an empty string, so the caller gets no command instead of a bare
        // header.
        if (barScaleProductEntity == null) {
            return "";
        }
        // The SCP section is built first but placed after the PLU section in the returned text. It
        // holds one hot-key row (page, key, PLU) followed by its END line.
        StringBuilder pluBuilder = new StringBuilder("DWL\tSCP\t\n");

        // The price string is parsed to a double and then converted for the product's unit before
        // it is formatted. Every builder here repeats these two steps.
        double price = ProductUnitUtil.INSTANCE.convertPriceByUnit(ToastUtil.parseDouble(barScaleProductEntity.getSalePrice()), barScaleProductEntity.getUnitId());
        int plu = barScaleProductEntity.getPlu();
        int barcode7 = barScaleProductEntity.getScaleCode();
        String barcode13 = barScaleProductEntity.getBarcode();
        int isByWeight = barScaleProductEntity.getCountUnit();
        // The price goes in hundredths: 3.25 gives "325", 10 gives "1000".
        String pluPrice = ToastUtil.getTwoDecimal(price).replace(".", "");
        // dbVersion is a static field of RootApplication and is written after the comma in the
        // price field. With price 3.25 and dbVersion 5, the field reads "325,5".
        int dbVersion = RootApplication.dbVersion;

        String productName = barScaleProductEntity.getProductName();


        int pluDate = barScaleProductEntity.getPrintDate();
        String pluEffectiveDate = barScaleProductEntity.getExpiryDayUSheng();

        pluBuilder.append("SCP" + "\t" +   //SCP为指令
                barScaleProductEntity.getHotkeyPage() + "\t" +    //热键的层
                barScaleProductEntity.getHotKey() + "\t" +  //热键号
                barScaleProductEntity.getPlu() + "\t\n" +  //PLU编号
                "END" + "\t" +
                "SCP\t\n");    //设置热键信息结束

        // The PLU section is one tab-separated row ending in "\t\n", placed between "DWL\tPLU" and
        // "END\tPLU". Fields not taken from the product are written as fixed 0, "0,0" or empty
        // values. Each value is known only by its place between tabs, so adding or removing a tab
        // shifts every later field.
        return "DWL\tPLU\t\n" +
                "PLU" + "\t" +
                plu + "\t" +    //PLU编号
                barcode7 + "\t" +    //7位条码
                barcode13 + "\t" +    //13位条码
                isByWeight + "\t" +    //1:计量;0:计个数
                pluPrice + "," + dbVersion + "\t" + //逗号前面是金额(单位为0.01)
                "0,0" + "\t" + "0,0" + "\t" + "0\t0\t0\t0\t0\t0\t" +
                "9" + "\t" +
                productName + "\t" +  //品名
                "\t" +
                "\t" +
                "\t" +
                "\t" +
                "\t" +
                "\t" +
                "\t" +
                "0\t0\t0\t" +
                "0\t" +
                pluDate + "\t" +
                "0\t0\t" +
                "0\t" +
                "0\t" +
                pluEffectiveDate + "\t" +
                "0\t0\t" +
                "0,0\t0,0\t0\t0\t" +
                "0,0\t0,0\t0,0\t0\t0\t" +
                "0,0\t0,0\t0,0\t0\t0\t" +
                "0,0\t0,0\t0,0\t0\t0\t" +
                "0,0\t0,0\t0,0\t" +
                "0\t0\t0\t0\t0\t0\t" +
                "\n" +
                "END" + "\t" +
                "PLU\t\n" +
                pluBuilder.toString();
    }

    /**
     * 把原字符串 index 处的四位替换为插入的字符串
     *
     * @param source 原字符串
     * @param index 替换开始的位置
     * @param insert 插入的字符串
     */
    public static String replaceFourCharSegment(String source, int index, String insert) {
        // Needs index + 4 <= source.length(), or substring throws. Example: ("000100020003", 4,
        // "0099") gives "000100990003". insert should be four characters; any other length shifts
        // every later slot.
        return source.substring(0, index) + insert + source.substring(index + 4, source.length());
    }

    /**
     * cd106   转区位码
     *
     * @param cd106 产品名称
     */
    private static String encodeProductName(String cd106, Context mContext) {
        // Half-width parentheses become full-width, and full-width *, %, !, comma and & become
        // half-width. This happens before the name is looked up one character at a time.
        cd106 = cd106.replace("(", "（").replace(")", "）");
        cd106 = cd106.replace("＊", "*").replace("％", "%").replace("！", "!").replace("，", ",").replace("＆", "&");
        // A new QuweimaLookup is opened and closed on every call, so the database is opened once
        // for each product name. close must follow lookupQuweima.
        QuweimaLookup lookupDialog = new QuweimaLookup(mContext);
        cd106 = lookupDialog.lookupQuweima(cd106);
        lookupDialog.close();
        return cd106;
    }

    /**
     * Batch form of buildPluCommand: all product rows go in one DWL PLU block and all hot-key rows
     * in one DWL SCP block, instead of one pair of blocks per product. A null or empty list
     * returns an empty string.
     */
    public static String buildPluCommands(List<BarScaleProductEntity> barScaleEntityList) {
        if (barScaleEntityList == null || barScaleEntityList.size() == 0) {
            return "";
        }
        StringBuilder pluBuilder = new StringBuilder("DWL\tPLU\t\n");
        StringBuilder scpBuilder = new StringBuilder("DWL\tSCP\t\n");
        for (BarScaleProductEntity entity : barScaleEntityList) {

            double price = ProductUnitUtil.INSTANCE.convertPriceByUnit(ToastUtil.parseDouble(entity.getSalePrice()), entity.getUnitId());
            String pluPrice = ToastUtil.getTwoDecimal(price).replace(".", "");
            int dbVersion = RootApplication.dbVersion;
            pluBuilder.append(
                    "PLU\t" +
                            entity.getPlu() + "\t" +
                            entity.getScaleCode() + "\t" +
                            entity.getBarcode() + "\t" +
                            entity.getCountUnit() + "\t" +
                            pluPrice + "," + dbVersion + "\t" +
                            "0,0\t0,0\t0\t0\t0\t0\t0\t0\t9\t" + entity.getProductName() + "\t" +
                            "\t" +
                            "\t" +
                            "\t" +
                            "\t" +
                            "\t" +
                            "\t" +
                            "\t" +
                            "0\t0\t0\t" +
                            "0\t" +
                            entity.getPrintDate() + "\t" +
                            "0\t0\t" +
                            "0\t" +
                            "0\t" +
                            entity.getExpiryDayUSheng() + "\t" +
                            "0\t0\t" +
                            "0,0\t0,0\t0\t0\t" +
                            "0,0\t0,0\t0,0\t0\t0\t" +
                            "0,0\t0,0\t0,0\t0\t0\t" +
                            "0,0\t0,0\t0,0\t0\t0\t" +
                            "0,0\t0,0\t0,0\t" +
                            "0\t" +
                            "0\t" +
                            "0\t" +
                            "0\t" +
                            "0\t" +
                            "0\t" +
                            "\n");

            // Hot-key rows are collected in a separate builder so they can follow the whole PLU
            // block.
            scpBuilder.append("SCP" + "\t" +   //SCP为指令
                    entity.getHotkeyPage() + "\t" +    //热键的层
                    entity.getHotKey() + "\t" +  //热键号
                    entity.getPlu() + "\t\n");  //PLU编号

        }

        // Each block gets its END line only here, after the loop, so every row of a block lies
        // between its DWL header and its END line.
        return
                pluBuilder.append("END\tPLU\t\n").toString() + scpBuilder.append("END\tSCP\t\n").toString();
    }


    /**
     * Builds one "!0V" product record. When the product has a hot key from 1 to 142, it also
     * updates that key's stored bank and appends one "!0L" line for that bank only.
     */
    public static String buildDaHuaCommand(BarScaleProductEntity barScaleProductEntity, Context mContext) {
        if (barScaleProductEntity == null) {
            return "";
        }
        // A null barcode counts as "0". A barcode longer than 13 characters keeps its first 13, so
        // "12345678901234" becomes "1234567890123".
        String barcode = barScaleProductEntity.getBarcode() == null ? "0" : barScaleProductEntity.getBarcode();
        if (barcode.length() < 13) {
            barcode = StringUtils.padNumber(13, barScaleProductEntity.getBarcode());
        } else if (barcode.length() > 13) {
            barcode = barcode.substring(0, 13);
        }

        double price = ProductUnitUtil.INSTANCE.convertPriceByUnit(ToastUtil.parseDouble(barScaleProductEntity.getSalePrice()), barScaleProductEntity.getUnitId());

        // The record is positional: fixed "00" fields fill the unused slots, the letters A to E
        // are written between its parts with nothing after C or D, and the line ends in CRLF. The
        // count unit is inverted here: 1 writes 0 and any other value writes 1, while the PLU
        // layout writes it unchanged.
        StringBuilder pluBuilder = new StringBuilder("!0V").
                append(StringUtils.padNumber(4, barScaleProductEntity.getPlu()))//PLU
                .append("A")
                .append(StringUtils.padNumber(7, barScaleProductEntity.getScaleCode()))//7位条码
                .append(StringUtils.padNumber(6, ToastUtil.formatNumber(price, true, false, 2).replace(".", "")))//单价
                .append(barScaleProductEntity.getCountUnit()!=1?1:0)//计量柜台
                .append("00")//称重
                .append("00")//代码类型
                .append("00")//长款
                .append(barScaleProductEntity.getExpiryDay())//有效期
                .append(PosSettings.getInstance().getDaHuaDateFormat())//日期格式
                .append("00")//校验
                .append(barcode)//条码
                .append("00000")//标准限制
                .append("00")//菜单分类
                .append("00")//表头
                .append("00")//表尾
                .append("00")//菜单件数
                .append("00")//菜单更改次数
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("00")
                .append("B")
                .append(encodeProductName(barScaleProductEntity.getProductName(), mContext))//品名区位码
                .append("C")
                .append("")
                .append("D")
                .append("")
                .append("E")
                .append("\r\n");

        // Stays empty when the hot key is zero or 143 and above, so only the product record is
        // returned.
        StringBuilder hotKeyBuilder = new StringBuilder();
        SettingTableModel model = new SettingTableModel(mContext);
        if (barScaleProductEntity.getHotKey() != 0 && barScaleProductEntity.getHotKey() < 143) {
            // Position within a bank of 36: hot key 40 gives 40 % 36 = 4. Hot key 72 gives 0,
            // which is mapped to slot 36.
            int hotKeyInBank = barScaleProductEntity.getHotKey() % 36;
            if (hotKeyInBank == 0) {
                hotKeyInBank = 36;
            }
            int hotKeyBank = hotKeyBank(barScaleProductEntity.getHotKey());
            String hotKeyByPlu = model.getDaHuaHotKeys(hotKeyBank);

            // Slot n covers characters (n-1)*4 up to n*4 of the bank string, so hot key 40
            // replaces characters 12 to 15 with the PLU. Slot 36 starts at 140, so the stored
            // string must hold at least 144 characters.
            hotKeyByPlu = replaceFourCharSegment(hotKeyByPlu, (hotKeyInBank - 1) * 4, StringUtils.padNumber(4, barScaleProductEntity.getPlu()));
            // The updated bank is saved before the command text is returned, so later calls see
            // this assignment whether or not the command is sent.
            model.saveDaHuaHotKeys(hotKeyByPlu, hotKeyBank);
            model.close();
            AppLogger.INSTANCE.errorMessage("daHuaHotKeyByPlu" + hotKeyByPlu);
            hotKeyBuilder.append("!0L")
                    .append(StringUtils.padNumber(2, hotKeyBank))
                    .append("A")
                    .append(hotKeyByPlu)
                    .append("\r\n");
        }
        return pluBuilder.toString() + hotKeyBuilder.toString();
    }

    /**
     * 热键所在的层(每层36个热键)
     */
    private static int hotKeyBank(int hotKey) {
        // Maps 1–36 to bank 0, 37–72 to 1, 73–108 to 2 and 109–142 to 3. Every other value,
        // including 0 and negatives, also returns 0.
        if (hotKey < 1 || hotKey > 36) {
            if (hotKey < 37 || hotKey > 72) {
                if (hotKey < 73 || hotKey > 108) {
                    if (hotKey < 109 || hotKey > 142) {
                        return 0;
                    } else return 3;
                } else return 2;
            } else return 1;
        } else return 0;

    }

    /**
     * 批量，，大华秤修改
     *
     * @param productEntityList
     * @return
     */
    public static String buildDaHuaCommands(List<BarScaleProductEntity> productEntityList, Context mContext) {
        // A null or empty list returns an empty string and leaves the stored hot keys untouched.
        if (productEntityList == null || productEntityList.size() == 0) {
            return "";
        }

        StringBuilder pluBuilder = new StringBuilder();
        for (BarScaleProductEntity entity : productEntityList) {
            String barcode = entity.getBarcode() == null ? "0" : entity.getBarcode();
            if (barcode.length() < 13) {
                barcode = StringUtils.padNumber(13, entity.getBarcode());
            } else if (barcode.length() > 13) {
                barcode = barcode.substring(0, 13);
            }
            double price = ProductUnitUtil.INSTANCE.convertPriceByUnit(ToastUtil.parseDouble(entity.getSalePrice()), entity.getUnitId());
            // Each record matches buildDaHuaCommand's record field for field, including the
            // inverted count-unit flag.
            pluBuilder.append("!0V").
                    append(StringUtils.padNumber(4, entity.getPlu()))//PLU
                    .append("A")
                    .append(StringUtils.padNumber(7, entity.getScaleCode()))//7位条码
                    .append(StringUtils.padNumber(6, ToastUtil.formatNumber(price, true, false, 2).replace(".", "")))//单价
                    .append(entity.getCountUnit()!=1?1:0)//计量柜台
                    .append("00")//称重
                    .append("00")//代码类型
                    .append("00")//长款
                    .append(entity.getExpiryDay())//有效期
                    .append(PosSettings.getInstance().getDaHuaDateFormat())//日期格式
                    .append("00")//校验
                    .append(barcode)//条码
                    .append("00000")//标准限制
                    .append("00")//菜单分类
                    .append("00")//表头
                    .append("00")//表尾
                    .append("00")//菜单件数
                    .append("00")//菜单更改次数
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("00")
                    .append("B")
                    .append(encodeProductName(entity.getProductName(), mContext))//品名区位码
                    .append("C")
                    .append("")
                    .append("D")
                    .append("")
                    .append("E")
                    .append("\r\n");

            // Each product with a hot key rewrites its bank in the store. If two products share a
            // hot key, the later one overwrites the earlier PLU in that slot.
            SettingTableModel model = new SettingTableModel(mContext);
            if (entity.getHotKey() != 0 && entity.getHotKey() < 143) {
                int hotKeyInBank = entity.getHotKey() % 36;
                if (hotKeyInBank == 0) {
                    hotKeyInBank = 36;
                }
                int hotKeyBank = hotKeyBank(entity.getHotKey());
                String hotKeyByPlu = model.getDaHuaHotKeys(hotKeyBank);
                hotKeyByPlu = replaceFourCharSegment(hotKeyByPlu, (hotKeyInBank - 1) * 4, StringUtils.padNumber(4, entity.getPlu()));
                model.saveDaHuaHotKeys(hotKeyByPlu, hotKeyBank);
                model.close();
            }
        }

        //各层热键指令
        {
            SettingTableModel model = new SettingTableModel(mContext);
            StringBuilder hotKeyBuilder = new StringBuilder();
            // Once all products are merged, every stored bank is sent, not only the banks touched
            // in this batch. Each bank becomes one "!0L" line numbered by its array index.
            String[] hotKeys = model.getAllDaHuaHotKeys();
            model.close();
            for (int i = 0; i < hotKeys.length; i++) {
                hotKeyBuilder.append("!0L")
                        .append(StringUtils.padNumber(2, i))
                        .append("A")
                        .append(hotKeys[i])
                        .append("\r\n");
            }
            pluBuilder.append(hotKeyBuilder.toString());
        }

        return pluBuilder.toString();
    }


}
