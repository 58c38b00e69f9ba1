/*
 * Dialog for entering a label template's width and height. showWithTemplate pre-fills both fields.
 * Save parses them and rejects any value outside 1 to 200 with a toast, keeping the dialog open.
 * Only when both values are in range does it pass them to the confirm listener.
 */
package com.ixsalia.print.selflabel.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.sapphire.R;
import com.ixsalia.template.TagTemplateV2Entity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.ToastUtil;

public class TagTemplateSizeDialog extends BaseLayoutDialog {

    private EditText templateWidth, templateHeight;
    private View btnSave, btnCancel;

    private OnSizeConfirmListener confirmListener;

    public interface OnSizeConfirmListener {
        void onSizeConfirm(int width, int height);
    }

    public TagTemplateSizeDialog(Context context) {
        super(context, R.layout.dialog_tagtemplate_size_edit, com.ixsalia.db.R.style.pos_dialog);
        applyTopWindowStyle();
        initViews();
        initListeners();
    }

    private void initViews() {
        btnSave = findViewById(com.ixsalia.meituan.R.id.btn_save);
        btnCancel = findViewById(com.ixsalia.db.R.id.btn_cancel);
        templateHeight = findViewById(R.id.templateHeight);
        templateWidth = findViewById(R.id.templateWidth);
        // Each field gets its own filter array, built with the same limits.
        InputFilter[] filters1 = InputFilterUtil.numberFilters(9999, 2);
        InputFilter[] filters2 = InputFilterUtil.numberFilters(9999, 2);
        templateHeight.setFilters(filters1);
        templateWidth.setFilters(filters2);
    }

    private void initListeners() {
        btnSave.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            String height = templateHeight.getText().toString().trim();
            String width = templateWidth.getText().toString().trim();
            // Height is checked before width, so when both are out of range only the height
            // message appears.
            int _height = ToastUtil.parseInt(height);
            // The bounds are inclusive: 1 and 200 pass, while 0 and 201 show the toast and return.
            if (_height < 1 || _height > 200) {
                ToastUtil.showToast(R.string.please_input_correct_tag_template_size_height);
                return;
            }
            int _width = ToastUtil.parseInt(width);
            if (_width < 1 || _width > 200) {
                ToastUtil.showToast(R.string.please_input_correct_tag_template_size_width);
                return;
            }
            // Width comes first in the callback even though height was read first; the listener
            // must be set before save is tapped.
            confirmListener.onSizeConfirm(_width, _height);
            dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            dismiss();
        });
    }

    public void showWithTemplate(TagTemplateV2Entity tagTemplateV2Entity) {
        super.show();
        // The fields are filled after show, with the entity's stored size formatted through %s.
        templateHeight.setText(String.format("%s", tagTemplateV2Entity.sizeHigh));
        templateWidth.setText(String.format("%s", tagTemplateV2Entity.sizeWidth));
    }

    public void setOnConfirmListener(OnSizeConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
