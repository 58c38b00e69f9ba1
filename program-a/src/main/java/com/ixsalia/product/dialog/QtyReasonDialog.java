/*
 * Shows a full-width dialog pinned to the top of the screen with a quantity input and, when the
 * given layout has one, a reason field that opens a drop-down list of reasons loaded from a string
 * array. Clicks on save, cancel and the reason field all go through onClick, which dispatches by
 * view id. Saving hands the trimmed input to a QtyDialogCallback, whose return value decides
 * whether the dialog closes. Every close goes through the cancel override, which hides the soft
 * keyboard first. Set the callback before the user can press save, and open the dialog with
 * showDialog so the initial quantity is loaded and focused.
 */
package com.ixsalia.product.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QtyReasonDialog extends Dialog implements View.OnClickListener {
    private TextView btn_save;
    private TextView btn_cancel;
    Context mContext;
    /**
     * Written into et_qty on every showDialog call, so text typed during an earlier showing is
     * replaced.
     */
    private String initialQty;
    private QtyDialogCallback callback;
    private TextView tv_qty;
    private EditText et_qty;
    TextView et_reason;
    /**
     * Built on the first showTypes call and reused after that; its list adapter is rebuilt on
     * every call.
     */
    PopupWindow typeWindow;
    /**
     * Replaced on each getTypeAdapter call by the shortened reason array.
     */
    String[] mItems;
    /**
     * Sent as the second element of the array given to onSave, turned into a decimal string.
     */
    int quantity;

    public QtyReasonDialog(Context context, String qty, int layoutId) {
        super(context, R.style.pos_dialog);
        this.mContext = context;
        initialQty = qty;

        setContentView(View.inflate(mContext, layoutId, null), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Touches outside the window do not close the dialog. The back key still can, because
        // cancelable keeps its default, and it goes through the cancel override below.
        setCanceledOnTouchOutside(false);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.TOP);

        Display mDisplay = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();

        // Sets the window to the display's pixel width and to full height, so the dialog spans the
        // screen from its top gravity.
        mParams.width = mDisplay.getWidth();
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        mWindow.setAttributes(mParams);

        // These ids come from several generated R classes, and each lookup returns null if the
        // inflated layout lacks that id. Only et_reason is null-checked, so any layout passed in
        // must contain btn_save and btn_cancel.
        et_qty = (EditText) findViewById(com.ixsalia.sapphire.R.id.et_qty);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        tv_qty = (TextView) findViewById(com.ixsalia.vip.R.id.tv_qty);
        btn_save = (TextView) findViewById(com.ixsalia.meituan.R.id.btn_save);
        et_reason = (TextView) findViewById(com.ixsalia.sapphire.R.id.et_reason);

        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // The reason field is optional; layouts without it get a dialog that only takes a
        // quantity.
        if (et_reason != null) {
            et_reason.setOnClickListener(this);
        }

        getWindow().setWindowAnimations(R.style.dialog_top);
    }

    /**
     * Copies check_product_reason into an ArrayList because the list from Arrays.asList is
     * fixed-size and remove would throw on it. remove(1) drops original index 1, then remove(6)
     * works on the shortened list and drops original index 7. The array therefore needs at least
     * eight entries, or the second removal throws IndexOutOfBoundsException. The row height of
     * 48dp is converted to pixels for the adapter.
     */
    private ListAdapter getTypeAdapter() {
        mItems = mContext.getResources().getStringArray(com.ixsalia.sapphire.R.array.check_product_reason);
        List<String> mList = new ArrayList<>();
        List<String> mReasons = Arrays.asList(mItems);
        mList.addAll(mReasons);
        mList.remove(1);
        mList.remove(6);
        mItems = mList.toArray(new String[mList.size()]);

        int heightDimensionPixels;
        heightDimensionPixels=DeviceUtil.INSTANCE.dpToPx(mContext,48.0F);
        return new ReasonAdapter(this,heightDimensionPixels);
    }

    /**
     * Disables save while the callback runs so a second tap cannot submit twice, and re-enables it
     * on every return path. Blank or empty input goes to onInvalidInput instead of onSave. onSave
     * gets {trimmed et_qty text, quantity as a string}, and only a true return closes the dialog.
     * With no callback set, pressing save changes nothing.
     */
    private void save() {
        btn_save.setClickable(false);
        String reason = et_qty.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            if (this.callback != null) this.callback.onInvalidInput();
            btn_save.setClickable(true);
            return;
        }
        if (this.callback != null) {
            boolean result = this.callback.onSave(new String[]{reason, quantity +""});
            if (result) {
                this.cancel();
            }
        }
        btn_save.setClickable(true);
    }

    /**
     * Hides the keyboard, builds the popup once, then on every call attaches a fresh item listener
     * and adapter and shows the popup below the reason field. More than five reasons caps the list
     * at 240dp: for example, eight rows of 48dp would need 384dp, so the list scrolls instead.
     * Five or fewer rows wrap their content.
     */
    private void showTypes() {
        ToastUtil.hideKeyboard(mContext, this.getCurrentFocus());
        if (typeWindow == null) {
            View contentView = View.inflate(mContext, com.ixsalia.sapphire.R.layout.producttype_window, null);
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener2(this));

            // The true argument makes the popup focusable, so it receives key and touch input
            // while it is shown.
            typeWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            typeWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            typeWindow.setAnimationStyle(R.style.PopupAnimation);
        }

        ListView typeListView = (ListView) typeWindow.getContentView().findViewById(com.ixsalia.sapphire.R.id.lvType);
        typeListView.setOnItemClickListener(new ReasonItemClickListener(this));
        ListAdapter mTypeAdapter = getTypeAdapter();
        if (mTypeAdapter.getCount() > 5) {
            ViewGroup.LayoutParams layoutParams = typeListView.getLayoutParams();
            layoutParams.height = DeviceUtil.INSTANCE.dpToPx(mContext, 240.0F);
        } else {
            ViewGroup.LayoutParams layoutParams = typeListView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        typeListView.setAdapter(mTypeAdapter);
        typeWindow.showAsDropDown(this.findViewById(com.ixsalia.sapphire.R.id.et_reason));
    }

    public interface QtyDialogCallback {
        /**
         * @param qty 字符串数组，[0]为输入的数量
         * @return 返回 true 时关闭对话框
         */
        boolean onSave(String[] qty);

        /**
         * Called when save is pressed with empty or all-blank input; the dialog stays open.
         */
        void onInvalidInput();
    }

    public void showDialog() {
        this.et_qty.setText(initialQty);
        et_qty.requestFocus();
        show();
    }

    public void setQtyText(String qty) {
        this.tv_qty.setText(qty);
    }

    @Override
    public void cancel() {
        // peekDecorView returns null if the window's decor has not been created yet, for example
        // when cancel runs before the dialog was ever shown. In that case there is no window token
        // to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before dispatch, so cancel, save and reason taps are all recorded.
        TrackViewHelper.trackViewOnClick(view);
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            cancel();
        } else if (id == com.ixsalia.meituan.R.id.btn_save) {
            save();
        } else if (id == com.ixsalia.sapphire.R.id.et_reason) {
            showTypes();
        }
    }

    public void setCallback(QtyDialogCallback callback) {
        this.callback = callback;
    }
}
