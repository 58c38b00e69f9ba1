/*
 * Holder for a ViewSwitcher that contains two mode layouts, each with its own nested holder: an
 * edit layout with delete and test-print buttons, and a new layout with a save-and-print button.
 */
package com.ixsalia.ui.container;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.ixsalia.infrastructure.R;

public class ModeSwitcherHolder extends ViewHolder<ViewSwitcher> {

    /**
     * Both child holders exist at the same time; which layout is visible is decided by the
     * ViewSwitcher, not by these fields.
     */
    public EditModeHolder editLayout = new EditModeHolder(R.id.layout_mode_edit);
    public NewModeHolder newLayout = new NewModeHolder(R.id.layout_mode_new);

    public ModeSwitcherHolder(int viewId) {
        super(viewId);
    }

    public static class EditModeHolder extends ViewHolder<LinearLayout> {

        public ViewHolder<Button> deleteButton = new ViewHolder<>(R.id.btn_delete);
        public ViewHolder<Button> testPrintButton = new ViewHolder<>(R.id.btn_test_print);

        public EditModeHolder(int viewId) {
            super(viewId);
        }
    }
    public static class NewModeHolder extends ViewHolder<LinearLayout> {

        public ViewHolder<Button> savePrintButton = new ViewHolder<>(R.id.btn_save_print);

        public NewModeHolder(int viewId) {
            super(viewId);
        }
    }
}
