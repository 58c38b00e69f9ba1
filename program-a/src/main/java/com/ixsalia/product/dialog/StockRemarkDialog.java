/*
 * Shows a dialog at the top of the screen for editing a single remark and returns the trimmed text
 * to a RemarkListener on save. The constructor inflates the layout and wires both buttons. Open
 * fills in the text and shows the dialog. Save and the cancel button both close through the
 * overridden cancel, which hides the soft keyboard first.
 */
package com.ixsalia.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;

public class StockRemarkDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView btn_save;
    private TextView btn_cancel;
    private EditText et_qty;
    private RemarkListener listener;

    public StockRemarkDialog(Context context) {
        super(context, R.style.pos_dialog);
        mContext = context;
        View view = View.inflate(mContext, com.ixsalia.sapphire.R.layout.dialog_stock_manage_remark, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }

    private void initView() {
        btn_save = findViewById(com.ixsalia.meituan.R.id.btn_save);
        btn_cancel = findViewById(R.id.btn_cancel);
        et_qty = findViewById(com.ixsalia.sapphire.R.id.et_product_remark);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * The remark is trimmed, so whitespace-only input reaches the listener as an empty string.
     * With no listener the text is dropped and the dialog still closes.
     */
    private void save() {
        String remark = et_qty.getText().toString().trim();
        if (null != listener) {
            listener.onRemarkSave(remark);
        }
        cancel();
    }

    /**
     * 打开Dialog
     *
     * @param remark 备注
     */
    public void open(String remark) {
        // Window placement, full width and the top animation are applied on every open, just
        // before show.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_top);
        // A null or empty remark leaves the field blank.
        et_qty.setText(TextUtils.isEmpty(remark) ? "" : remark);
        show();

    }

    public void setListener(RemarkListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        // peekDecorView returns null when the decor view has not been created; then there is no
        // window token to hide the keyboard from.
        View v = this.getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int id = v.getId();
        // btn_save is matched through com.ixsalia.meituan.R, the same class used to find it in
        // initView.
        if (id == R.id.btn_cancel) {
            cancel();
        } else if (id == com.ixsalia.meituan.R.id.btn_save) {
            save();
        }
    }

    public interface RemarkListener {
        void onRemarkSave(String remark);
    }
}
