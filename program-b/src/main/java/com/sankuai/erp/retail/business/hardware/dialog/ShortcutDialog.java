/*
 * Dialog that loads its layout in the constructor, so the back button can be wired at once;
 * pressing back dismisses the dialog through BackClickListener.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.view.View;

import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;

public class ShortcutDialog extends KeyAwareDialog {
    public ShortcutDialog(Context context) {
        super(context);
        setContentView(R.layout.business_dialog_shortcut);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
    }

    public final void onBackClicked(View view) {
        dismiss();
    }
}
