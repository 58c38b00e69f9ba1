/*
 * Binds the tag-printing screen's views by resource id, with a scroll view as the root. The root
 * holds two groups: a preview group with a caption text view and a label image, and a settings
 * group with the size, template, printer type, scope, switch, header/footer and test-print rows.
 * Each field is a holder built from one id and typed to the view or row container it expects.
 */
package com.ixsalia.print.usage.tag;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;

public class TagPrintLayout extends ViewHolder<ScrollView> {


    /**
     * The preview and settings groups are resolved inside this scroll view's layout. Their ids
     * must therefore exist in the layout this holder is given.
     */
    public PreviewLayout previewContainer = new PreviewLayout(R.id.layout_preview);
    public SettingsLayout settingsContainer = new SettingsLayout(R.id.layout_settings);

    public TagPrintLayout(int layoutResId) {
        super(layoutResId);
    }

    public static class PreviewLayout extends ViewHolder<RelativeLayout> {
        public ViewHolder<TextView> tv = new ViewHolder<>(R.id.tv_preview);
        public ViewHolder<ImageView> tagLabelImageView = new ViewHolder<>(R.id.tagLabelImageView);

        public PreviewLayout(int layoutResId) {
            super(layoutResId);
        }
    }

    /**
     * Every row here is looked up by id inside the settings RelativeLayout. Changing a row's
     * container type means changing the layout XML to match.
     */
    public static class SettingsLayout extends ViewHolder<RelativeLayout> {
        public LayoutPrinterText sizeItem = new LayoutPrinterText(R.id.layout_size);
        public LayoutPrinterText templateItem = new LayoutPrinterText(R.id.select_template);
        public LayoutPrinterText printerTypeItem = new LayoutPrinterText(R.id.select_printer_type);
        public LayoutLeftTextRightCheckBox printCheckItem = new LayoutLeftTextRightCheckBox(R.id.layout_print_switch);
        public LayoutLeftTextRightCheckBox layoutDirection = new LayoutLeftTextRightCheckBox(R.id.layout_direction);
        /**
         * This id comes from another module's generated R class rather than this package's. The
         * same holds for the test-print button, so both ids must still be present in whatever
         * layout is merged in.
         */
        public PrinterEditHolder headerItem = new PrinterEditHolder(com.ixsalia.meituan.R.id.layout_header);
        public PrinterEditHolder footerItem = new PrinterEditHolder(R.id.layout_footer);
        public ViewHolder<Button> testPrintButton = new ViewHolder<>(com.ixsalia.db.R.id.btn_test_print);
        public LayoutPrinterText scopeItem = new LayoutPrinterText(R.id.print_scope);

        public SettingsLayout(int layoutResId) {
            super(layoutResId);
        }
    }
}
