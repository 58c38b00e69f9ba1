/*
 * Tree of view holders for the receipt settings screen, rooted on a ScrollView. It has a preview
 * block and a settings block with one holder per option row, each built from a resource id. The
 * fields are public so listeners can reach rows directly, as in
 * contentContainer.settingsContainer.memberPriceItem.checkBoxRight.
 */
package com.ixsalia.print.usage.receipt;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;

public class ReceiptPreviewContainer extends ViewHolder<ScrollView> {

    public PreviewContainer previewContainer = new PreviewContainer(R.id.layout_preview);
    public SettingsContainer settingsContainer = new SettingsContainer(R.id.layout_settings);

    /**
     * Preview area: a RelativeLayout holder that contains the tv_preview TextView holder.
     */
    public static class PreviewContainer extends ViewHolder<RelativeLayout> {

        public ViewHolder<TextView> tv = new ViewHolder<>(R.id.tv_preview);

        public PreviewContainer(int textId) {
            super(textId);
        }
    }

    /**
     * Settings rows: text rows for width, copies, delay, logo, sizes, QR code and bottom lines;
     * edit holders for header and footer; checkbox rows for unit, member and discount prices; and
     * the test print button.
     */
    public static class SettingsContainer extends ViewHolder<RelativeLayout> {

        public LayoutPrinterText widthItem = new LayoutPrinterText(R.id.layout_width);
        public LayoutPrinterText copiesItem = new LayoutPrinterText(R.id.layout_copies);
        public LayoutPrinterText delayItem = new LayoutPrinterText(R.id.layout_delay);
        public LayoutPrinterText logoItem = new LayoutPrinterText(R.id.layout_logo);
        /**
         * This id and the test print button's id come from other packages' R classes rather than
         * this app's R, so renaming those resources means editing those packages.
         */
        public PrinterEditHolder pageHeaderItem = new PrinterEditHolder(com.ixsalia.meituan.R.id.layout_header);
        public LayoutPrinterText titleSizeItem = new LayoutPrinterText(R.id.layout_title_size);
        public LayoutPrinterText fontSizeItem = new LayoutPrinterText(R.id.layout_font_size);
        public LayoutLeftTextRightCheckBox priceItem = new LayoutLeftTextRightCheckBox(R.id.layout_show_unit_price);
        public LayoutLeftTextRightCheckBox memberPriceItem = new LayoutLeftTextRightCheckBox(R.id.layout_member_price);
        public LayoutPrinterText qrCodeItem = new LayoutPrinterText(R.id.layout_qrcode);
        public PrinterEditHolder footerItem = new PrinterEditHolder(R.id.layout_footer);
        public LayoutPrinterText bottomLineItem = new LayoutPrinterText(R.id.layout_bottom);
        public LayoutLeftTextRightCheckBox discountPriceItem = new LayoutLeftTextRightCheckBox(R.id.layout_print_product_discount_price);
        public ViewHolder<Button> testPrintItem = new ViewHolder<>(com.ixsalia.db.R.id.btn_test_print);

        public SettingsContainer(int textId) {
            super(textId);
        }
    }

    /**
     * Every constructor here passes its resource id to ViewHolder, and the field initializers
     * create the child holders right after that super call.
     */
    public ReceiptPreviewContainer(int textId) {
        super(textId);
    }
}
