/*
 * Edit dialog for a label's line or rectangle element, covering the print flag, the line width
 * and, for lines only, the direction. showWithLabel copies values from a TagLabel, and setupView
 * pushes them into the views. The spinner and switch listeners write user changes back into the
 * package fields, and save hands those fields to the confirm listener. Type 0 uses the line layout
 * with a direction spinner; type 1 uses the rectangle layout without one.
 */
package com.ixsalia.print.selflabel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ixsalia.db.R;
import com.ixsalia.template.TagLabel;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.view.RowLayoutView;

import java.util.Arrays;

public class TagLineEditDialog extends BaseLayoutDialog {


    private RowLayoutView cbPrint;
    private Spinner spLineWidth, spLineDirection;

    private View btnSave, btnCancel;

    private int type;

    /**
     * 是否打印
     */
    private boolean mIsPrint = true;

    /**
     * 线宽
     */
    float lineWidth;

    /**
     * Width strings from resources; spinner position i maps to lineWidths[i], parsed as a float.
     */
    String[] lineWidths;

    /**
     * 元素的朝向
     */
    int mOrientation;

    /**
     * Must be set before save is tapped, since the save handler calls it without a null check.
     */
    private OnLineEditConfirmListener confirmListener;

    public interface OnLineEditConfirmListener {
        void onConfirm(int type, boolean isPrint, float lineWidth, int orientation);
    }

    public TagLineEditDialog(Context context, int style) {
        super(context, layoutForType(style), R.style.pos_dialog);
        applyTopWindowStyle();
        type = style;
        // initViews reads type, so type must be assigned before it runs.
        initViews();
        initListeners();
    }

    private void initViews() {
        btnSave = findViewById(com.ixsalia.meituan.R.id.btn_save);
        cbPrint = (RowLayoutView) findViewById(com.ixsalia.sapphire.R.id.cb_print);
        btnCancel = findViewById(R.id.btn_cancel);

        // only the line dialog (type 0) has a direction selector
        if (type == 0) {
            spLineDirection = findViewById(com.ixsalia.sapphire.R.id.spLineDirection);
            String[] lineDirections = getContext().getResources().getStringArray(com.ixsalia.sapphire.R.array.tag_add_item_line_direction);
            ArrayAdapter<String> adapterColor = new ArrayAdapter<String>(getContext(),
                    R.layout.item_spinselect, lineDirections);
            adapterColor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spLineDirection.setAdapter(adapterColor);
            spLineDirection.setOnItemSelectedListener(new OrientationSelectListener(this));
        }
        spLineWidth = findViewById(com.ixsalia.sapphire.R.id.spLineWidth);
        lineWidths = getContext().getResources().getStringArray(com.ixsalia.sapphire.R.array.tag_add_item_line_width);
        spLineWidth.setAdapter(new LineWidthAdapter<>(getContext(), Arrays.asList(lineWidths)));
        spLineWidth.setOnItemSelectedListener(new LineWidthSelectListener(this));
    }

    private void initListeners() {
        btnSave.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);

            // Sends the values the listeners last wrote, then closes the dialog.
            confirmListener.onConfirm(type, mIsPrint, lineWidth, mOrientation);
            dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            dismiss();
        });
        // The switch listener is attached only when the layout contains the print row.
        if (cbPrint != null) {
            cbPrint.setCallback(true, new PrintCheckListener(this));
        }
    }

    private void setupView() {

        cbPrint.setChecked(mIsPrint);
        // Looks up the stored width by exact float match; with no match the first entry is
        // selected, so for example a width of 0.7 that is missing from the array shows position 0.
        int position = 0;
        for (int i = 0; i < lineWidths.length; i++) {
            float curWidth = Float.parseFloat(lineWidths[i]);
            if (curWidth == lineWidth) {
                position = i;
                break;
            }
        }
        // Selecting an entry can fire LineWidthSelectListener, which writes the chosen entry's
        // width back into lineWidth.
        spLineWidth.setSelection(position);

        if (spLineDirection != null) {
            spLineDirection.setSelection(mOrientation);
        }
    }

    public void onPrintChanged(RowLayoutView boxView, boolean isChecked) {
        mIsPrint = isChecked;
        return;
    }

    public void showWithLabel(TagLabel background) {
        // The dialog is shown first, then the fields are loaded and setupView applies them; with a
        // null label the previous or default field values are shown.
        super.show();
        if (background != null) {
            lineWidth = background.fontHeight;
            mIsPrint = background.isPrint;
            // A rotation of 0 maps to 0; any other rotation, such as 90 or 180, maps to 1.
            mOrientation = background.rotation / 90f == 0f ? 0 : 1;
        }
        setupView();
    }

    public void setOnConfirmListener(OnLineEditConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private static int layoutForType(int type) {
        // Types other than 0 and 1 leave layoutId at 0.
        int layoutId = 0;
        switch (type) {
            case 0:
                layoutId = com.ixsalia.sapphire.R.layout.dialog_line_edit;
                break;
            case 1:
                layoutId = com.ixsalia.sapphire.R.layout.dialog_rectangle_edit;
                break;
        }
        return layoutId;
    }
}
