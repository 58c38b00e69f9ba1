/*
 * Loading dialog inflated from a fixed layout, showing a percentage progress and a title that
 * callers set through setProgressPercent and setDialogTitle.
 */
package com.ixsalia.main;

import android.content.Context;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

/**
 * 自定义Loading弹框
 */
public class LoadingDialog extends BaseLayoutDialog {
    private Context mContext;
    private TextView progressText, tvTitle;

    public LoadingDialog(Context context) {
        super(context, R.layout.pos_x5_load_dialog);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Uses mView from BaseLayoutDialog, so it must run after the super constructor; the title
        // id comes from another module's R class.
        progressText = mView.findViewById(R.id.tv_show_state);
        tvTitle = mView.findViewById(com.ixsalia.db.R.id.tvTitle);
    }

    /**
     * 设置加载进度
     * @param percent 进度
     */
    public void setProgressPercent(int percent) {
        // No clamping: 42 shows as "42%".
        progressText.setText(percent + "%");
    }

    /**
     * 设置加载标题
     */
    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void show() {
        super.show();
    }
}
