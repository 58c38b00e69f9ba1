/*
 * Describes the kitchen print preview screen as nested view holders keyed by resource ids. A
 * scroll-view holder contains a preview area with one text view and a settings area with rows for
 * width, copies, bottom lines and font size, a split checkbox row and a test-print button. The
 * activity and listeners reach individual views through these public fields, for example the split
 * row's checkbox.
 */
package com.ixsalia.print.usage.kitchen;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.ViewHolder;

public class KitchenPreviewContainer extends ViewHolder<ScrollView> {

    /**
     * Holder for the area that shows the preview text.
     */
    public PreviewContainer previewContainer = new PreviewContainer(R.id.layout_preview);
    /**
     * Holder for the settings rows. PreviewClickListener reaches its split checkbox through this
     * field.
     */
    public SettingsContainer settingsContainer = new SettingsContainer(R.id.layout_settings);

    public KitchenPreviewContainer(int id) {
        super(id);
    }


    /**
     * Wraps the preview layout and the text view inside it.
     */
    public static class PreviewContainer extends ViewHolder<RelativeLayout> {

        public ViewHolder<TextView> tv = new ViewHolder<>(R.id.tv_preview);

        public PreviewContainer(int id) {
            super(id);
        }
    }

    /**
     * Groups one holder per setting row, plus the test-print button.
     */
    public static class SettingsContainer extends ViewHolder<RelativeLayout> {

        public LayoutPrinterText widthContainer = new LayoutPrinterText(R.id.layout_width);
        public LayoutPrinterText copiesContainer = new LayoutPrinterText(R.id.layout_copies);
        public LayoutPrinterText bottomLinesContainer = new LayoutPrinterText(R.id.layout_bottom_lines);
        public LayoutPrinterText fontSizeContainer = new LayoutPrinterText(R.id.layout_font_size);
        public LayoutLeftTextRightCheckBox splitContainer = new LayoutLeftTextRightCheckBox(R.id.layout_split);
        /**
         * This button id comes from the R class of another package, com.ixsalia.db, not from the
         * screen's own resources.
         */
        public ViewHolder<Button> testPrintButton = new ViewHolder<Button>(com.ixsalia.db.R.id.btn_test_print);

        public SettingsContainer(int id) {
            super(id);
        }
    }
}
