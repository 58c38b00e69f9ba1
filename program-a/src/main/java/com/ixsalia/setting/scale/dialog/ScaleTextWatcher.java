package com.ixsalia.setting.scale.dialog;

import android.text.Editable;
import android.widget.EditText;

import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.util.ToastUtil;

/**
 * Watches the PLU field of the scale product dialog: the scale code and hot key fields follow a
 * PLU typed (or filled in by the next-PLU lookup) while they are empty, zero or equal to the PLU
 * before the edit; a value set apart from the PLU is kept.
 */
class ScaleTextWatcher extends SimpleTextWatcher {
    final ScaleProductDialog dialog;
    private String oldPlu = "";

    ScaleTextWatcher(ScaleProductDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        oldPlu = s.toString().trim();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String plu = editable.toString().trim();
        follow(dialog.et_product_num, plu);
        follow(dialog.et_product_hot_key, plu);
    }

    private void follow(EditText field, String plu) {
        String value = field.getText().toString().trim();
        if (value.isEmpty() || ToastUtil.isZero(value) || value.equals(oldPlu)) {
            field.setText(plu);
        }
    }
}
