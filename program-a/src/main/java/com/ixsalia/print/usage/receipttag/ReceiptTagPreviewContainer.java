/*
 * Describes the preview screen's view tree as nested holders, each bound to a layout resource id.
 * The root scroll view holds a preview pane with a text view, and a settings pane. The settings
 * pane has the size, print-switch, direction, header and footer rows and a test-print button. The
 * listeners reach widgets through these public fields.
 */
package com.ixsalia.print.usage.receipttag;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;

public class ReceiptTagPreviewContainer extends ViewHolder<ScrollView> {

	/**
	 * Field initializers run right after the super call, so the child holders are created whenever
	 * the container is built.
	 */
	public PreviewContainer previewContainer = new PreviewContainer(R.id.layout_preview);
	public SettingsContainer settingsContainer = new SettingsContainer(R.id.layout_settings);
	public ReceiptTagPreviewContainer(int resId) {
		super(resId);
	}

	public static class PreviewContainer extends ViewHolder<RelativeLayout>{
		public PreviewContainer(int resId) {
			super(resId);
		}
		/**
		 * Although declared after the constructor, this still runs before the constructor body
		 * finishes.
		 */
		public ViewHolder<TextView> tv = new ViewHolder<>(R.id.tv_preview);
	}
	public static class SettingsContainer extends ViewHolder<RelativeLayout>{
		public SettingsContainer(int mViewId) {
			super(mViewId);
		}

		public LayoutPrinterText sizeLayout = new LayoutPrinterText(R.id.layout_size);
		public LayoutLeftTextRightCheckBox printSwitchLayout = new LayoutLeftTextRightCheckBox(R.id.layout_print_switch);
		public LayoutLeftTextRightCheckBox layoutDirection = new LayoutLeftTextRightCheckBox(R.id.layout_direction);
		/**
		 * These ids come from other modules' R classes rather than this module's.
		 */
		public PrinterEditHolder headerLayout = new PrinterEditHolder(com.ixsalia.meituan.R.id.layout_header);
		public PrinterEditHolder footerLayout = new PrinterEditHolder(R.id.layout_footer);
		public ViewHolder<Button> testPrintButton = new ViewHolder<>(com.ixsalia.db.R.id.btn_test_print);
	}
}
