/*
 * Dialog for editing one product's note text and an attribute toggle. setDetails fills the title,
 * text and toggle and then shows the dialog. save checks that the trimmed text is at most 1000
 * characters, hands the text and toggle state to the listener given at construction, and closes.
 * Cancel closes without calling the listener.
 */
package com.ixsalia.pos;

import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 单品本单备注对话框
 */
public class ProductBusinessDialog extends BaseLayoutDialog {
    private ActivityRoot mContext;
    private EditText detailEdit;
    private IconFontToggleButton attributeToggle;
    private TextView titleView;
    private ProductBusinessDialog.OnBusinessSaveListener listener;

    public void setDetails(String title, String detailText, boolean showAttribute) {
        titleView.setText(title);
        detailEdit.setText(detailText);
        attributeToggle.setChecked(showAttribute);
        // The views are filled before showing, so the dialog opens with the given values.
        super.show();
    }

    @Override
    public void show() {
        // A plain show keeps whatever values the views last held.
        super.show();
    }

    public ProductBusinessDialog(ActivityRoot context, OnBusinessSaveListener listener) {
        super(context, R.layout.pos_product_bussiness_dialog);
        mContext = context;
        this.listener = listener;
        applyTopWindowStyle();
        titleView = findViewById(R.id.detail_title);
        detailEdit = findViewById(R.id.product_details);
        attributeToggle = findViewById(R.id.cb_show_attributes);
        // The canal view closes the dialog without saving.
        mView.findViewById(R.id.canal).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            cancel();
        });
        mView.findViewById(R.id.save).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            save();
        });

    }

    private void save() {
        // More than 1000 trimmed characters shows a message and keeps the dialog open with the
        // text intact.
        if (detailEdit.getText().toString().trim().length() > 1000) {
            ToastUtils.INSTANCE.showMessageRes(mContext, R.string.word_out_of);
            return;
        }
        // The text is trimmed again here, so leading and trailing spaces never reach the listener.
        listener.onSave(detailEdit.getText().toString().trim(), attributeToggle.isChecked());
        cancel();
    }

    public interface OnBusinessSaveListener {
        /**
         * The second argument carries the attribute toggle's checked state.
         */
        void onSave(String detailsText, boolean showDifPrice);
    }

}
