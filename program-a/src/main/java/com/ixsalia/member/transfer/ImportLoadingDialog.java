/*
 * Loading dialog for imports, built from dialog_import_loading. Touches outside it don't cancel
 * it, and Back is swallowed while it is showing.
 */
package com.ixsalia.member.transfer;

import android.content.Context;
import android.widget.TextView;

import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.vip.R;

public class ImportLoadingDialog extends BaseLayoutDialog {
    private TextView tv_import_loading;

    public ImportLoadingDialog(Context context) {
        super(context, R.layout.dialog_import_loading);
        tv_import_loading = (TextView) findViewById(R.id.tv_import_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // The key listener is attached after super.show(), and again on each show.
        this.setOnKeyListener(new BackKeyListener(this));
    }

}
