/*
 * Edits a barcode scale's name, IP and brand type and sends the result to the scale. showScale
 * must run first: it stores the entity that onSaveClicked reads and writes, fills the fields and
 * shows the window. Tapping the type row opens a SelectDialog, and its choice returns through
 * BarcodeTypeListener into onBrandTypeSelected. Saving checks the input, writes it into the
 * entity, tells the listener, starts the send through ScaleManager with a ScaleTcpCallback and
 * closes at once. The callback reports the send result to the listener later.
 */
package com.ixsalia.setting.scale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsalia.db.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

//修改条码称设置的dialog
public class BarcodeScaleDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView btn_cancel, btn_save, btn_delete;//取消按钮、确定按钮、删除按钮
    private BarcodeScaleEntity scaleEntity;//要修改的条码秤
    private EditText etName, ipEdit;//条码秤的名字、IP
    /**
     * Index of the chosen brand type: 1 is shown with the da_hua label and any other value with
     * the u_sheng label. It also picks the TCP port on save.
     */
    private int brandType;
    private View typeView;
    private TextView typeText;
    /**
     * Package-private so ScaleTcpCallback can reach it after the dialog is dismissed. It may be
     * null, and every use checks for that.
     */
    BarcodeScaleListener mListener;

    public BarcodeScaleDialog(Context context, BarcodeScaleListener listener) {
        super(context, R.style.pos_dialog);
        this.mContext = context;
        this.mListener = listener;
        View view = View.inflate(mContext, com.ixsalia.sapphire.R.layout.dialog_add_barcode_scale, null);
        // The content fills the whole window here. showScale later resizes the window to full
        // width and content height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }

    private void initView() {
        btn_save = ((TextView) findViewById(com.ixsalia.meituan.R.id.btn_save));
        btn_cancel = ((TextView) findViewById(R.id.btn_cancel));
        btn_delete = ((TextView) findViewById(R.id.btn_delete));

        etName = findViewById(com.ixsalia.sapphire.R.id.et_barcode_scale_name);
        ipEdit = findViewById(com.ixsalia.sapphire.R.id.et_barcode_scale_ip);
        typeView = findViewById(com.ixsalia.sapphire.R.id.barcode_scale_type);
        typeText = findViewById(com.ixsalia.sapphire.R.id.item_barcode_scale_type_tv_right);

        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        typeView.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            String[] items = mContext.getResources().getStringArray(com.ixsalia.sapphire.R.array.barcode_scale_type);
            // A new SelectDialog is built on every tap. The same names array goes to the listener
            // so it can map the chosen index back to its label.
            SelectDialog dialog = new SelectDialog<String>(mContext, items, new BarcodeTypeListener(this, items));
            dialog.show();
        });
    }

    /**
     * The selected position is stored as the brand type, so the order of the barcode_scale_type
     * array must match the codes that showScale reads (index 1 is da_hua).
     */
    public void onBrandTypeSelected(String[] names, int position) {
        brandType = position;
        typeText.setText(names[position]);
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.btn_delete) {
            onDeleteClicked();
        } else if (id == com.ixsalia.meituan.R.id.btn_save) {
            onSaveClicked();
        } else if (id == R.id.btn_cancel) {
            onCancelClicked();
        }
    }

    private void onCancelClicked() {
        dismiss();
    }

    private void onDeleteClicked() {
        // The dialog closes before the listener hears of the delete, so the listener does not work
        // behind an open dialog.
        dismiss();
        if (mListener != null) mListener.onDelete();
    }

    private void onSaveClicked() {
        // All three values are trimmed, so input that is only spaces counts as empty and is
        // rejected below.
        String name = etName.getText().toString().trim();
        String ip = ipEdit.getText().toString().trim();
        String type = typeText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(com.ixsalia.sapphire.R.string.pos_scale_name_not_null);
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            ToastUtil.show(com.ixsalia.sapphire.R.string.pos_scale_ip_not_null);
            return;
        }

        if (!NetworkUtil.isValidIp(ip)) {
            ToastUtil.show(com.ixsalia.vip.R.string.change_ip_wrong_format);
            return;
        }
        // 编辑状态下，修改了IP地址，且IP地址已存在存在提示
        if (!scaleEntity.getIp().equals(ip) && ScaleManager.getInstance(mContext).containsIp(ip)) {
            ToastUtil.show(com.ixsalia.sapphire.R.string.pos_ip_device_exist);
            return;
        }

        if (TextUtils.isEmpty(type)) {
            ToastUtil.show(com.ixsalia.sapphire.R.string.pos_ip_device_exist);
            return;
        }

        scaleEntity.setName(name);
        scaleEntity.setIp(ip);
        scaleEntity.setBrandType(brandType);
        // Brand type 0 gets port 33581. Every other type gets 4001. For example, choosing index 1
        // stores brand type 1 and port 4001.
        scaleEntity.setScaleTcpServerPort(brandType == 0 ? 33581 : 4001);
        // This fires before the send begins. The outcome arrives later through onSendSuccess or
        // onSendFailed.
        if (mListener != null) mListener.onSaveStarted();
        ScaleManager.getInstance(mContext).sendWithCallback(0, scaleEntity, 2,
                new ScaleTcpCallback(this));
        // The dialog closes without waiting for the TCP result. That result only goes to the
        // listener held in ScaleTcpCallback.
        dismiss();
    }

    /**
     * @param scaleEntity 要修改的条码秤
     * @param newScale    为 true 时显示删除按钮
     */
    public void showScale(BarcodeScaleEntity scaleEntity, boolean newScale) {
        if(scaleEntity != null){
            // The entity is logged as JSON, and only when it is not null.
            TrackLogger.INSTANCE.trackBarcodeLog("showTop", new Gson().toJson(scaleEntity));
        }
        this.scaleEntity = scaleEntity;
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // The dialog sits at the top of the screen, spans the full width and is only as tall
            // as its content.
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_top);
        }

        btn_delete.setVisibility(newScale ? View.VISIBLE : View.GONE);
        etName.setText(scaleEntity.getName());
        ipEdit.setText(scaleEntity.getIp());
        typeText.setText(scaleEntity.getBrandType() == 1
                ? mContext.getString(com.ixsalia.sapphire.R.string.pos_barcode_type_da_hua)
                : mContext.getString(com.ixsalia.sapphire.R.string.pos_barcode_type_u_sheng));
        // This seeds brandType from the entity, so saving without opening the type picker keeps
        // the scale's current type.
        brandType = scaleEntity.getBrandType();
        show();
    }

    /**
     * The host implements this interface. onSaveStarted comes from a valid save, and the two send
     * results come from ScaleTcpCallback.
     */
    public interface BarcodeScaleListener {
        void onDelete();

        void onSaveStarted();

        void onSendSuccess();

        void onSendFailed();
    }
}
