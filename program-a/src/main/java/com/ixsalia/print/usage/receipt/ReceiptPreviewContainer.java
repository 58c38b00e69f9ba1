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

/**
 * Holder tree for the receipt settings screen; every id here must name a view in the layout under
 * the root ScrollView.
 */
public class ReceiptPreviewContainer extends ViewHolder<ScrollView> {

    public PreviewContainer previewContainer = new PreviewContainer(R.id.layout_preview);
    public SettingsContainer settingsContainer = new SettingsContainer(R.id.layout_settings);

    public static class PreviewContainer extends ViewHolder<RelativeLayout> {

        public ViewHolder<TextView> tv = new ViewHolder<>(R.id.tv_preview);

        public PreviewContainer(int textId) {
            super(textId);
        }
    }

    public static class SettingsContainer extends ViewHolder<RelativeLayout> {

        public LayoutPrinterText widthLayout = new LayoutPrinterText(R.id.layout_width);
        public LayoutPrinterText copiesLayout = new LayoutPrinterText(R.id.layout_copies);
        public LayoutPrinterText delayLayout = new LayoutPrinterText(R.id.layout_delay);
        public LayoutPrinterText logoLayout = new LayoutPrinterText(R.id.layout_logo);
        /**
         * This id comes from another module's R class but must still exist in this layout.
         */
        public PrinterEditHolder headerLayout = new PrinterEditHolder(com.ixsalia.meituan.R.id.layout_header);
        public LayoutPrinterText titleSizeLayout = new LayoutPrinterText(R.id.layout_title_size);
        public LayoutPrinterText fontSizeLayout = new LayoutPrinterText(R.id.layout_font_size);
        public LayoutLeftTextRightCheckBox showUnitPriceLayout = new LayoutLeftTextRightCheckBox(R.id.layout_show_unit_price);
        public LayoutLeftTextRightCheckBox memberPriceLayout = new LayoutLeftTextRightCheckBox(R.id.layout_member_price);
        public LayoutPrinterText qrcodeLayout = new LayoutPrinterText(R.id.layout_qrcode);
        public PrinterEditHolder footerLayout = new PrinterEditHolder(R.id.layout_footer);
        public LayoutPrinterText bottomLayout = new LayoutPrinterText(R.id.layout_bottom);
        public LayoutLeftTextRightCheckBox discountPriceLayout = new LayoutLeftTextRightCheckBox(R.id.layout_print_product_discount_price);
        /**
         * This id also comes from another module's R class and must be present in this layout.
         */
        public ViewHolder<Button> testPrintButton = new ViewHolder<>(com.ixsalia.db.R.id.btn_test_print);

        public SettingsContainer(int textId) {
            super(textId);
        }
    }

    public ReceiptPreviewContainer(int textId) {
        super(textId);
    }
}
