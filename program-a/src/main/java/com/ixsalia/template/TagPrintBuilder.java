/*
 * Turns product label templates into label printer command bytes, using the TSPL-style commands
 * that LabelCommandBuilder produces. Older TagTemplateEntity templates are laid out from text and
 * barcode labels with computed x positions. V2 templates are printed as one pre-rendered bitmap.
 * The apply*Size methods store the label size, margins and gap in fields that the later layout and
 * size commands read, so each build method calls them first. fillListItemWithProduct builds the
 * placeholder-to-text map for a product, and buildScaleStrings assembles a scale barcode from a
 * marker format string.
 */
package com.ixsalia.template;

import static com.ixsalia.print.util.ThreadUtils.getBytes;
import static com.ixsalia.print.util.ThreadUtils.getDisplayLength;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductDialogModel;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.util.DateUtil;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.infrastructure.R;
import com.ixsalia.models.TagTemplateRepository;
import com.ixsalia.print.model.command.LabelCommandBuilder;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;
import com.ixsalia.print.util.ByteArrayBuffer;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TagPrintBuilder {
    /**
     * Label size in the template's units, 40 by 30 by default. applyV2Size and applyEntitySize
     * overwrite these only with non-zero template values, and the text layout treats width * 8 as
     * the full horizontal span for x coordinates.
     */
    private int width = 40;
    private int height = 30;
    /**
     * When this is 1, the bitmap builders rotate the image 180 degrees, and buildTemplateBytes
     * sends the value itself as the print direction.
     */
    public int bitmapRotate = 1;
    public int copies = 1;
    public int printType = 0;
    /**
     * Set only by applyV2Size from the template's gap type. Paper type 0 uses it as the gap, and
     * paper type 2 subtracts it from the label height.
     */
    private int gapHeight;
    private Context mContext;
    private int printDarkness = 1;

    /**
     * Horizontal margins and padding in the same units as label x. applyEntitySize raises both
     * margins to 16 for widths over 40, and they stay 16 for later calls on the same builder.
     */
    private int leftMargin = 10;
    private int rightMargin = 10;
    private int textPadding = 5;
    /**
     * Every command string is encoded with this charset before it is appended to the buffer.
     */
    private static String encoding = "GB18030";

    /**
     * buildTemplateBytes consults this for each check item through appendLabels. Only the filter
     * constructor sets it.
     */
    private TemplateItemFilter itemFilter;

    /**
     * buildProductName and loadTemplateItem read mContext, which only this constructor sets.
     */
    public TagPrintBuilder(Context context) {
        mContext = context;
    }

    public TagPrintBuilder(TemplateItemFilter itemFilter) {
        this.itemFilter = itemFilter;
    }

    /**
     * 应用v2模板的尺寸
     *
     * @param tagTemplateV2Entity v2模板实体
     */
    private void applyV2Size(TagTemplateV2Entity tagTemplateV2Entity) {
        // A zero width or height keeps the previous value, so an unsized template prints at the
        // defaults or at the last size applied. gapHeight is always replaced.
        if (tagTemplateV2Entity.sizeWidth != 0) {
            width = tagTemplateV2Entity.sizeWidth;
        }
        if (tagTemplateV2Entity.sizeHigh != 0) {
            height = tagTemplateV2Entity.sizeHigh;
        }
        gapHeight = tagTemplateV2Entity.gapType.gapHeight;
    }

    /**
     * 提取标记字符串中间部分 (获取标记之间的内容)
     *
     * @param extract 收尾标记
     * @param content       总内容字符串
     * @return extract标记中间的内容，包括清除标记
     */
    public static String extractBetweenMarkers(String extract, String content) {
        String sign = null;
        // Returns null when the marker is absent. Otherwise it returns the span from the first to
        // the last occurrence, so a marker's characters are expected to form one contiguous run.
        // For example, marker "d" in "aadddddbb" gives firstIndex 2, lastIndex 6 and substring(2,
        // 7) = "ddddd".
        if (content.contains(extract)) {
            //获取含有标记的地址
            int firstIndex = content.indexOf(extract);
            int lastIndex = content.lastIndexOf(extract);     //防止content里有多个标记
            sign = content.substring(firstIndex, lastIndex + 1);
        }
        return sign;
    }

    /**
     * 应用模板的尺寸旧模版(非v2版模板)
     *
     * @param templates 模板实体
     */
    private void applyEntitySize(TagTemplateEntity templates) {
        if (templates.sizeWidth != 0) {
            width = templates.sizeWidth;
        }
        if (templates.sizeHigh != 0) {
            height = templates.sizeHigh;
        }
        // This check uses the width after the template size has been applied, so a 60-wide
        // template gets 16-unit margins.
        if(width>40){
            leftMargin = 16;
            rightMargin = 16;
        }
    }

    /**
     * 获取文字指定宽度对应的位置
     *
     * @param tags  文字
     * @param width 宽度
     * @return 文字指定宽度对应的位置
     */
    private static double findCharIndexForWidth(String tags, int width) {
        if (tags == null) {
            return 0;
        }
        if (width == 0) {
            return 0;
        }
        int realWidth = 0;
        int i;
        for (i = 0; i < tags.length(); i++) {
            // A character whose code needs four hex digits (0x1000 and above, such as CJK) counts
            // as two half-width units; every other character counts as one. '·' is forced to two
            // units.
            String hex = Integer.toHexString(tags.charAt(i));
            int charWidth = hex.length();

            if (tags.charAt(i) == '·') {
                charWidth = 4;
            }
            realWidth += charWidth == 4 ? 2 : 1;
            // Returns the number of characters that exactly fill the width. If a two-unit
            // character overshoots, it returns its index plus 0.5, which callers truncate so that
            // the character starts the next line. For example, "ab中" with width 3 gives 1, 2, 4
            // and returns 2.5, while width 2 returns 2. If the width is never reached, it returns
            // the length.
            if (realWidth == width) {
                i += 1;
                break;
            } else if (realWidth > width) {
                return i + 0.5D;
            }
        }
        return i;
    }

    /**
     * 根据printType选择生成字节码的方式
     *
     * @param tagTemplateV2Entity 模板实体
     * @param bitmap              图像
     * @return 字节码
     */
    public byte[] buildPrintBytes(TagTemplateV2Entity tagTemplateV2Entity, Bitmap bitmap, int printType) {
        byte[] bytes;
        // A printType of 0 uses the BLINE variant for paper type 2. Any other value uses the
        // variant that sends GAP instead and writes PRINT directly. The parameter hides the
        // printType field here.
        if (printType == 0) {
            bytes = buildBitmapBytes(tagTemplateV2Entity, bitmap);
        } else {
            bytes = buildBitmapBytesAlt(tagTemplateV2Entity, bitmap);
        }
        return bytes;
    }

    public long getDefaultTemplateId(TagPrintSettings settings) {
        // Only 40x30 and 60x40 are recognised. Any other size falls back to the same template as
        // 40x30, which is entry 8 of TemplatePaths.templateIds.
        if (settings.getWidth() == 40 && settings.getHeight() == 30) {
            return TemplatePaths.templateIds.get(8);
        } else if (settings.getWidth() == 60 && settings.getHeight() == 40) {
            return TemplatePaths.templateIds.get(9);
        }
        return TemplatePaths.templateIds.get(8);
    }

    public TagTemplateListItemEntity loadTemplateItem(TagPrintSettings settings) {
        long templateId = settings.getTemplateID();
        // Zero means no template was chosen, so a default is picked by label size.
        if (templateId == 0) {
            templateId = getDefaultTemplateId(settings);
        }
        // The shop id from preferences must parse as a long. Otherwise parseLong throws.
        long shopId = Long.parseLong(DbUtils.INSTANCE.getIxsaliaPreferenceManager().getShopId());
        return new TagTemplateRepository(mContext).loadTemplate(String.valueOf(templateId), 0, shopId);
    }

    /**
     * -------------------------------------------------------------
     * TSPL标签打印相关
     * -------------------------------------------------------------
     */

    /**
     * 构建模板的字节码
     *
     * @param entity 模板实体
     * @return 模板的字节码
     */
    public byte[] buildTemplateBytes(TagTemplateEntity entity) {
        // The size must be applied before the SIZE and GAP commands and before any label positions
        // are computed from width and margins. The command order is init, size and gap, direction,
        // clear buffer, the labels, then print.
        applyEntitySize(entity);
        ByteArrayBuffer bw = new ByteArrayBuffer(1024 * 4);
        try {
            bw.append(LabelCommandBuilder.init().getBytes(encoding));
            appendEntitySizeAndBline(entity, bw);
            bw.append(getBytes(LabelCommandBuilder.setDirection(bitmapRotate), encoding));
            bw.append(getBytes(LabelCommandBuilder.clearBuffer(), encoding));
            appendLabels(entity, bw);
            bw.append(getBytes(LabelCommandBuilder.print(1, copies), encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bw.toByteArray();
    }

    /**
     * 构建商品名字
     */
    public String buildProductName(PosActivityProductEntity product) {
        String name = product.name;

        ArrayList<ProductAttributeRuleEntity> ruleEntities = product.getProductAttributeRuleEntities();
        // Attribute names are appended in brackets, for example "Tea[Large]", then at most one
        // promotion mark. The marks are checked in the order discount, discount price, gift.
        if (ruleEntities.size() != 0) {
            String property = ProductAttributeRuleEntity.getNames(null, ruleEntities);
            name += "[" + property + "]";
        }

        if (product.isDiscountProduct()) {
            name += mContext.getString(R.string.pos_product_promotion_mark_disount);
        } else if (product.isDiscountPriceProduct()) {
            name += mContext.getString(R.string.pos_product_promotion_mark_disount_price);
        } else if (product.isGiftProduct()) {
            name += mContext.getString(R.string.pos_product_promotion_mark_gift);
        }
        return name;
    }

    public static String[] buildScaleStrings(int nSpareField3, double weighamount, double price) {
        String[] weightBarcodeStrings = new String[2];
        //条码标识
        String barcodeSign = PosSettings.getInstance().getBarcodeMark();
        //电子称打印模板
        String printStringM = PosSettings.getInstance().getScaleBarcodeFormat();

        //单价位数
        int intPriceNum = PosSettings.getInstance().getPriceDigits();
        //重量位数
        int intWeight = PosSettings.getInstance().getWeightDigits();
        // The price is first formatted with RootApplication.dbVersion decimals. If that is more
        // than the configured price digits, it is reformatted to the price digits for both the
        // barcode and the returned display price.
        String printPriceString = ToastUtil.formatNumber(price, true, false, RootApplication.dbVersion);
        String printPriceString_ = ToastUtil.formatNumber(printPriceString,true,false,intPriceNum);
        weightBarcodeStrings[1] = RootApplication.dbVersion>intPriceNum
                ? printPriceString_:printPriceString;
        String weightString = ToastUtil.formatNumber(weighamount, true, false, intWeight);
        // Each marker letter (d, e, s, z, c) marks a run in the format string that will be
        // replaced. All runs are captured before any replacement, so each replace call below
        // searches for the original run text.
        String codePrintString = extractBetweenMarkers("d", printStringM);
        String scaleCodeString = "";
        String priceNoteString = extractBetweenMarkers("e", printStringM);
        String weightNoteString = extractBetweenMarkers("s", printStringM);
        String salesVolumeString = extractBetweenMarkers("z", printStringM);
        String escapeCode = extractBetweenMarkers("c", printStringM);
        if (!TextUtils.isEmpty(codePrintString)) {
            // The d run is replaced by the barcode mark as given. The other runs pass their own
            // length to padNumber, so a run such as "sssss" is replaced by the field value built
            // for 5 characters.
            printStringM = printStringM.replace(codePrintString, barcodeSign);
        }
        if (!TextUtils.isEmpty(weightNoteString)) {
            scaleCodeString = StringUtils.padNumber(weightNoteString.length(), nSpareField3);
            printStringM = printStringM.replace(weightNoteString, scaleCodeString);
        }
        if (!TextUtils.isEmpty(salesVolumeString)) {
            weightString = StringUtils.padNumber(salesVolumeString.length(),weightString);
            printStringM = printStringM.replace(salesVolumeString, weightString);
        }
        if (!TextUtils.isEmpty(priceNoteString)) {
            printPriceString_ = StringUtils.padNumber(priceNoteString.length(), printPriceString_);
            printStringM = printStringM.replace(priceNoteString, printPriceString_);
        }
        if (!TextUtils.isEmpty(escapeCode)) {
            // The c run is replaced by a padded "0".
            String escape ="0";
            printStringM = printStringM.replace(escapeCode,StringUtils.padNumber(escapeCode.length(),escape));
        }
        ToastUtil.println("barcodeMark" + barcodeSign + "---scaleCodeString:" +
                scaleCodeString + "---weightString:" + weightString + "----printPriceString:" + printPriceString_);
        // Element 0 is the finished barcode text, and element 1 is the price string that was set
        // above.
        weightBarcodeStrings[0] = printStringM;
        return weightBarcodeStrings;
    }

    /**
     * -------------------------------------------------------------
     * BITMAP标签打印相关
     * -------------------------------------------------------------
     */

    /**
     * 构建标签字节码 BITMAP
     *
     * @param tagTemplateV2Entity (替换文字文字后的)模板
     * @return 模板的字节码
     */
    public byte[] buildBitmapBytes(TagTemplateV2Entity tagTemplateV2Entity, Bitmap inBitmap) {
        // V2 templates are already rendered to a bitmap, so no text layout happens here. The size
        // must still be applied before the size and gap commands are written.
        applyV2Size(tagTemplateV2Entity);
        ByteArrayBuffer bw = new ByteArrayBuffer(1024 * 4);
        try {
            bw.append(LabelCommandBuilder.init().getBytes(encoding));
            appendSizeAndBline(tagTemplateV2Entity, bw);
            //设置打印方向
            bw.append(getBytes(LabelCommandBuilder.setDirection(0), encoding));
            bw.append(getBytes(LabelCommandBuilder.clearBuffer(), encoding));
            Bitmap bitmap = inBitmap;
            if (bitmapRotate == 1) {
                bitmap = BitmapResizer.rotate(inBitmap, 180.0F);
            }
            // A null bitmap still produces a complete command stream with PRINT, giving a label
            // with no image.
            if (bitmap != null) {
                //将位图打印到标签上
                bw.append(LabelCommandBuilder.bitmapCommand(0, 0, 0, bitmap));
            }
            bw.append(getBytes(LabelCommandBuilder.print(1, copies), encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bw.toByteArray();
    }

    public byte[] buildBitmapBytesAlt(TagTemplateV2Entity tagTemplateV2Entity, Bitmap inBitmap) {
        applyV2Size(tagTemplateV2Entity);
        ByteArrayBuffer bw = new ByteArrayBuffer(1024 * 4);

        Bitmap bitmap = inBitmap;
        try {
            // This variant clears the buffer twice before SIZE, uses appendSizeAndGap rather than
            // the BLINE form, and catches every exception, not only encoding errors.
            bw.append(getBytes(LabelCommandBuilder.clearBuffer(), encoding));
            bw.append(getBytes(LabelCommandBuilder.clearBuffer(), encoding));

            appendSizeAndGap(tagTemplateV2Entity, bw);
            bw.append(getBytes(LabelCommandBuilder.setDirection(0), encoding));

            if (bitmapRotate == 1) {
                bitmap = BitmapResizer.rotate(inBitmap, 180.0F);
            }
            if (bitmap != null) {
                //将位图打印到标签上
                bw.append(LabelCommandBuilder.bitmapCommand(0, 0, 0, bitmap));
                // A line terminator is added after the binary bitmap data so that the next text
                // command starts on its own line.
                bw.append("\r\n".getBytes());
            }
            bw.append(getBytes(String.format("PRINT %d,%d\r\n", 1, copies), encoding));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bw.toByteArray();
    }

    /**
     * 设置标签的尺寸以及定位
     *
     * @param templates V2版的模板
     * @param bw        字节数组缓冲
     */
    private void appendSizeAndGap(TagTemplateV2Entity templates, ByteArrayBuffer bw) {
        // Paper type 0 is gap paper using the template gap, 1 is continuous paper with no gap, and
        // 2 shortens the label by gapHeight. Any other paper type writes no SIZE or GAP command at
        // all.
        switch (templates.gapType.paperType) {
            case 0:
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height), encoding));
                //设置标签纸上的薄标签，它是在一个相对于标签的垂直位置的差异以毫米为单位打印。
                bw.append(getBytes(LabelCommandBuilder.setGap(gapHeight, 0), encoding));
                break;
            case 1:
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height), encoding));
                //设置标签纸上的薄标签，它是在一个相对于标签的垂直位置的差异以毫米为单位打印。
                bw.append(getBytes(LabelCommandBuilder.setGap(0, 0), encoding));
                break;
            case 2:
                // For example, with height 30 and gapHeight 3, this writes SIZE width,27 and
                // setGap(2, 27).
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height - gapHeight), encoding));
                //设置标签纸上的薄标签，它是在一个相对于标签的垂直位置的差异以毫米为单位打印。
                bw.append(getBytes(LabelCommandBuilder.setGap(2, height - gapHeight), encoding));
                break;
        }
    }

    /**
     * 设置标签的尺寸以及定位
     *
     * @param templates V2版的模板
     * @param bw        字节数组缓冲
     */
    private void appendSizeAndBline(TagTemplateV2Entity templates, ByteArrayBuffer bw) {
        switch (templates.gapType.paperType) {
            case 0:
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height), encoding));
                //设置标签纸上的薄标签，它是在一个相对于标签的垂直位置的差异以毫米为单位打印。
                bw.append(getBytes(LabelCommandBuilder.setGap(gapHeight, 0), encoding));
                break;
            case 1:
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height), encoding));
                //设置标签纸上的薄标签，它是在一个相对于标签的垂直位置的差异以毫米为单位打印。
                bw.append(getBytes(LabelCommandBuilder.setGap(0, 0), encoding));
                break;
            case 2:
                // The same as appendSizeAndGap, except that paper type 2 uses a black-line mark of
                // gapHeight mm instead of a gap.
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height - gapHeight), encoding));
                //设置标签纸上的薄标签，它是在一个相对于标签的垂直位置的差异以毫米为单位打印。
                bw.append(getBytes(String.format("BLINE %d mm,0 mm\r\n", gapHeight), encoding));
                break;
        }
    }

    /**
     * (给TSPL标签使用)适配旧版(1.0版模板)模板的尺寸以及定位
     *
     * @param templates 旧版模板
     * @param bw        字节数组缓冲
     */
    private void appendEntitySizeAndBline(TagTemplateEntity templates, ByteArrayBuffer bw) {
        // Old templates carry no gap height, so the values are fixed: gap 2 for type 0, no gap for
        // type 1, and a 3 mm black line with the height reduced by 3 for type 2.
        switch (templates.paperType) {
            case 0:
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height), encoding));
                bw.append(getBytes(LabelCommandBuilder.setGap(2, 0), encoding));
                break;
            case 1:
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height), encoding));
                bw.append(getBytes(LabelCommandBuilder.setGap(0, 0), encoding));
                break;
            case 2:
                bw.append(getBytes(LabelCommandBuilder.setSize(width, height - 3), encoding));
                bw.append(getBytes("BLINE 3 mm,0 mm\r\n", encoding));
                break;
        }
    }

    /**
     * 给标签加入文字和条形码，生成标签对应的字节码，TSPL标签使用。
     *
     * @param formHead  模板
     * @param byBuffers 字节码
     */
    private void appendLabels(TagTemplateEntity formHead, ByteArrayBuffer byBuffers) {
        ArrayList<TagTemplateItemCheckEntity> checkItems = formHead.getTotalTagTemplateItemCheckEntity();
        for (TagTemplateItemCheckEntity checkItem : checkItems) {
            // A check item that the filter rejects hides every label in it. Labels that are
            // unprinted or preview-only are skipped as well.
            boolean itemVisibility = itemFilter.accept(checkItem);
            for (TagLabel tagLabel : checkItem.labelList) {
                String itemsType = tagLabel.itemsType;
                if (itemVisibility && tagLabel.isPrint) {
                    if (!tagLabel.onlyPreview) {
                        if(byBuffers != null){
                            // Density is changed only for labels whose density is not 8, and it is
                            // set back to 8 afterwards so the next label starts from density 8.
                            if (tagLabel.density != 8) {
                                byBuffers.append(getBytes(LabelCommandBuilder.setDensity(tagLabel.density), encoding));
                            }
                        }
                        if ("TEXT".equals(itemsType)) {
                            appendTextLabel(tagLabel, byBuffers);
                        } else if ("BARCODE".equals(itemsType)) {
                            appendBarcodeLabel(tagLabel, byBuffers);
                        }
                        if(byBuffers != null){
                            if (tagLabel.density != 8) {
                                byBuffers.append(getBytes(LabelCommandBuilder.setDensity(8), encoding));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 文字标签转TSPL语句
     *
     * @param tagLabel  TSPL标签
     * @param byBuffers 字节数组缓冲
     * @return 标签高度
     */
    private int appendTextLabel(TagLabel tagLabel, ByteArrayBuffer byBuffers) {
        int mm = 30;
        // The label's format pattern is applied to its content before its width is measured.
        String content = String.format(tagLabel.format, tagLabel.content);
        int baseX = (int) tagLabel.x;
        int startY = (int) tagLabel.y;
        // dd is the width in half-width units, so its pixel width is dd * fontSize / 2.
        int dd = getDisplayLength(content);

        // Font width is 24 dots per xM, and getDisplayLength counts half-width units, hence
        // fontSize/2 per unit. X is raised to at least leftMargin.
        int fontSize = tagLabel.xM == 1 ? 24 : 24 * tagLabel.xM;
        baseX = Math.max(leftMargin, baseX);
        if (tagLabel.align == 0) {    //左
            if (tagLabel.multiline) {
                int lineHeight = 30;
                // The per-line capacity in half-width units is computed the same way again for
                // each line below. Integer division happens before the *2.
                int imm = (int) Math.ceil(dd / (double) ((width * 8 - baseX - rightMargin) / fontSize*2));
                for (int t = 0; !content.isEmpty(); t++) {
                    // A maxLine of 0 means no line limit. Otherwise lines past maxLine are
                    // dropped.
                    if (tagLabel.maxLine != 0 && t > tagLabel.maxLine - 1) {
                        break;
                    }

                    // For example, with width 40, baseX 10, rightMargin 10 and fontSize 24, (320 -
                    // 10 - 10) / 24 * 2 = 24 half-width units fit on each line.
                    int pos = (int) findCharIndexForWidth(content, (width * 8 - baseX - rightMargin) / fontSize*2);
                    // At least one character is taken per line, so a capacity of 0 still consumes
                    // the content and the loop ends.
                    pos = pos > content.length() ? content.length() : Math.max(1, pos);
                    String oncontent = content.substring(0, pos);
                    content = content.substring(pos, content.length());
                    String contents = LabelCommandBuilder.textCommand(baseX, startY, tagLabel.font, (int) tagLabel.rotation, tagLabel.xM, tagLabel.yM, oncontent);
                    if (byBuffers != null) {
                        byBuffers.append(getBytes(contents, encoding));
                    }
                    // The line advance is 30 at single height, otherwise yM * 24 + 2; for example,
                    // yM 2 moves down 50.
                    startY += tagLabel.yM == 1 ? 30 : tagLabel.yM * 24 + 2;
                    mm += lineHeight;
                }
            } else {
                String contents = LabelCommandBuilder.textCommand(baseX, startY, tagLabel.font, (int) tagLabel.rotation, tagLabel.xM, tagLabel.yM, content);
                if (byBuffers != null) {
                    byBuffers.append(getBytes(contents, encoding));
                }
            }
        } else if (tagLabel.align == 1) {//居中
            // The text is centred between the margins and then moved left by textPadding. For
            // example, with width 40, margins 10, dd 8 and fontSize 24: span 300, text 96, 10 +
            // (300 - 96) / 2 = 112, then 112 - 5 = 107.
            baseX = width * 8 - leftMargin - rightMargin;
            baseX = leftMargin + (baseX - dd * fontSize / 2) / 2;//考虑到字符串宽度
            int xOffset = -1 * textPadding;//左偏移
            baseX += xOffset;
            String contents = LabelCommandBuilder.textCommand(baseX, startY, tagLabel.font, (int) tagLabel.rotation, tagLabel.xM, tagLabel.yM, content);
            if (byBuffers != null) {
                byBuffers.append(getBytes(contents, encoding));
            }
        } else if (tagLabel.align == 2) {//右
            // The text is right-aligned 10 units inside the right margin. For example, with width
            // 40, rightMargin 10, dd 8 and fontSize 24: 320 - 10 - 10 = 300, then 300 - 96 = 204.
            // Any align value other than 0, 1 or 2 emits nothing.
            baseX = width * 8 - rightMargin-10;
            baseX = baseX - (dd * fontSize / 2);//考虑到字符串宽度
            String contents = LabelCommandBuilder.textCommand(baseX, startY, tagLabel.font, (int) tagLabel.rotation, tagLabel.xM, tagLabel.yM, content);
            if (byBuffers != null) {
                byBuffers.append(getBytes(contents, encoding));
            }
        }
        // The result is 30 for a single-line or aligned label, plus 30 for each line printed in
        // multiline left mode.
        return mm;
    }


    /**
     * 条形码标签转TSPL语句
     *
     * @param tagLabel  TSPL标签
     * @param byBuffers 字节数组缓冲
     * @return 标签高度
     */
    private int appendBarcodeLabel(TagLabel tagLabel, ByteArrayBuffer byBuffers) {
        int mm = 0;
        //解析标签数据
        String contents = "";
        // An empty barcode value produces no command, which avoids an empty barcode on the label.
        // The returned value is the label height either way.
        if (!TextUtils.isEmpty(tagLabel.content)) {
            contents = LabelCommandBuilder.barcodeCommand((int) tagLabel.x, (int) tagLabel.y, tagLabel.type,
                    tagLabel.barcodeHeight, tagLabel.readable ? 1 : 0,
                    (int) tagLabel.rotation, tagLabel.narrow,
                    tagLabel.wide, tagLabel.content);
            if (byBuffers != null) {
                byBuffers.append(getBytes(contents, encoding));
            }
        }
        mm = height;
        return mm;
    }

    /**
     * 商品数据填充模板(v2)且作独立的对象以便复制
     *
     * @param tagTemplateListItemEntity 原始目标模板
     * @param product                   商品数据
     * @return 包含填充数据的独立模板实体
     */
    public TagTemplateListItemEntity fillListItemWithProduct(TagTemplateListItemEntity tagTemplateListItemEntity,
                                                             PosActivityProductEntity product, ShopIntroDialogHelper shopIntroDialogHelper, boolean
                                                                     isQueryShopSettings) {
        // Keys in replaceMap name template items, and each value is the text that
        // replaceContentToBuilder substitutes into those items.
        TagTemplateV2Entity tagTemplateV2Entity = tagTemplateListItemEntity.tagTemplateV2Entity;
        HashMap<String, String> replaceMap = new HashMap<>();
        String productBarcode = product.getBarcode();
        double sumQuantity = product.getSalesVolumes();
        String productAmount = ToastUtil.formatNumber(product.getPrice() * sumQuantity, true, false);
        // When the template shows a weight or a weight barcode, the amount is replaced by the
        // scale-formatted price so that it matches what is encoded in the barcode. The total price
        // is passed as the price, and the extra weight as the weight.
        if (tagTemplateV2Entity.haveItem("productWeigh") || tagTemplateV2Entity.haveItem("productWeighBarcode")) {
            double number = product.getPrice() * sumQuantity;
            String[] scaleStrings = buildScaleStringsForProduct(product, product.getWeightExtra(), number);
            String barcodeString = scaleStrings[0];
            productAmount = ToastUtil.formatAmount(null, scaleStrings[1], true, false);
            replaceMap.put("productWeighBarcode", barcodeString);
        }
        replaceMap.put("productName", buildProductName(product));
        //[判断模版商品价格是否需要进行单位换算，若不需要则只需要去掉货币符]
        TagLabel tagLabel = tagTemplateV2Entity.getItem("productPrice");
        if (tagLabel != null) {
            //若商品为重量商品，则根据重量进行换算
            if (product.isWeightFlag()) {
                //当前零售商品的单位ID
                long productUnitId = product.getUnitId() > 0 ? product.getUnitId() : ProductUnitUtil.INSTANCE.getDefaultUnitId();//得到商品基本单位
                long labelUnitId;
                //若未设置模板对应单位则按零售单位进行重量换算，若已设置则转换成设置好的单位
                if (tagLabel.weightUnit > 0) {
                    // The label unit id is the number formed from the shop id, "25400" and the
                    // template's weight unit. For example, shop "12" with unit 3 gives 12254003.
                    labelUnitId = com.ixsalia.util.toast.StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "25400" + tagLabel.weightUnit);
                } else {
                    labelUnitId = productUnitId;
                }
                // The price is converted from the product's unit, or from the default unit when
                // the product has none, to the label's unit.
                replaceMap.put("productPrice", ProductUnitUtil.INSTANCE.convertPrice(product.getPrice(), productUnitId, labelUnitId));
            } else {
                //默认规格
                if (product.getUnitId() > 0) {
                    replaceMap.put("productPrice", product.getPriceString().replace(RootApplication.getCurrencySymbol2(), "") + "/" + product.getUnitName());
                } else {
                    replaceMap.put("productPrice", product.getPriceString().replace(RootApplication.getCurrencySymbol2(), ""));
                }
            }
        } else {
            replaceMap.put("productPrice", product.getPriceString().replace(RootApplication.getCurrencySymbol2(), ""));
        }
        // The price is split at the decimal point after the currency symbol is removed. For
        // example, "12.50" gives salePriceInt "12." and salePriceDecimal "50", while "12" gives
        // only "12." and no decimal key.
        String[] prices = product.getPriceString().replace(RootApplication.getCurrencySymbol2(), "").split("\\.");
        if (prices.length >= 1) {
            replaceMap.put("salePriceInt", prices[0] + ".");
        }
        if (prices.length >= 2) {
            replaceMap.put("salePriceDecimal", prices[1]);
        }
        //[判断模版商品价格是否需要进行单位换算，若不需要则只需要去掉货币符]-end
        if (product.getUnitId() > 0) {
            replaceMap.put("salePriceUnit", "/" + product.getUnitName());
        } else {
            replaceMap.put("salePriceUnit", "");
        }

        replaceMap.put("productVipPrice", product.getMemberPriceString().replace(RootApplication.getCurrencySymbol2(), ""));
        replaceMap.put("productBarcode", productBarcode);
        replaceMap.put("productAmount", productAmount);
        // The weight is shown with 3 decimals followed by the unit name or its default.
        replaceMap.put("productWeigh", ToastUtil.formatDecimal(sumQuantity, 3) + product.getUnitNameOrDefault());
        long timeMillis = System.currentTimeMillis();
        timeMillis = timeMillis == -1 ? System.currentTimeMillis() : timeMillis;
        replaceMap.put("productCreateDate", DateUtil.formatMillis(timeMillis, DateUtil.SIMPLE_FORMAT));

        // Only in this branch are the product dialog record and the JSON in sSpareField1 read. The
        // dialog model is closed right after the query. Otherwise the four detail placeholders are
        // set to empty strings so that the template shows nothing for them.
        if (isQueryShopSettings) {
            //商品属性
            ProductDialogModel productDialogModel = new ProductDialogModel(RootApplication.getApplication());
            ProductDialogEntity productDialogEntity = productDialogModel.queryProductDialog(String.format("%d", product.getID()));
            productDialogModel.close();

            String sSpareField1 = product.getsSpareField1();
            String placeOfOrigin = "";
            String ingredientDescription = "";
            if (!TextUtils.isEmpty(sSpareField1)) {
                // Malformed JSON prints a trace and leaves origin and ingredients empty. A missing
                // key also yields an empty string through optString.
                try {
                    JSONObject jsonObject = new JSONObject(sSpareField1);
                    //原产地
                    placeOfOrigin = jsonObject.optString("placeOfOrigin", "");
                    //配料
                    ingredientDescription = jsonObject.optString("ingredientDescription", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A guarantee period of 0 is shown as empty. Otherwise it is the number followed by
            // the localized day word.
            replaceMap.put("productGuaranteePeriod", String.format("%s", productDialogEntity.getGuaranteePeriod() != 0 ? productDialogEntity.getGuaranteePeriod() + RootApplication.getApplication().getString(R.string.pos_product_day) : ""));
            replaceMap.put("productOriginPlace", placeOfOrigin);
            replaceMap.put("productSpecification", productDialogEntity.getProductSpecification());
            replaceMap.put("productIngredientDescription", ingredientDescription);
        } else {
            replaceMap.put("productGuaranteePeriod", String.format("%s", ""));
            replaceMap.put("productOriginPlace", "");
            replaceMap.put("productSpecification", "");
            replaceMap.put("productIngredientDescription", "");

        }
        // Without a helper, the order keys are not put in the map at all.
        if(shopIntroDialogHelper !=null) {
            replaceMap.put("orderGrade", shopIntroDialogHelper.orderNo);
            replaceMap.put("orderTime", shopIntroDialogHelper.orderTime);
        }
        // The result is a copy of the list item without its v2 entity, which is then given the
        // entity that replaceContentToBuilder returns. The input item's own v2 reference is not
        // reassigned here.
        TagTemplateListItemEntity tempTagTemplateListItemEntity = tagTemplateListItemEntity.cloneWithOutTagTemplateV2Entity();
        TagTemplateV2Entity tempTagTemplateV2Entity = TagTemplateV2Entity.replaceContentToBuilder(tagTemplateV2Entity, replaceMap);
        tempTagTemplateListItemEntity.tagTemplateV2Entity = tempTagTemplateV2Entity;
        return tempTagTemplateListItemEntity;
    }

    /**
     * This uses nSpareField3 as the value for the s run of the scale format.
     */
    public static String[] buildScaleStringsForProduct(ProductEntity product, double weight, double price) {
        return buildScaleStrings(product.getnSpareField3(), weight, price);
    }

    /**
     * buildTemplateBytes asks this once for each check item. Returning false hides all of that
     * item's labels.
     */
    public interface TemplateItemFilter {
        boolean accept(TagTemplateItemCheckEntity item);
    }
}
