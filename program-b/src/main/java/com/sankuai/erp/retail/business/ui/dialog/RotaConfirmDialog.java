/*
 * Shows a rota confirmation dialog: showRota opens it, sizes its window and fills in the operator
 * time and operator names, or shows an empty view when there are no rota summaries. Pressing OK or
 * the Enter key calls the registered OnConfirmListener and then dismisses; cancel just dismisses.
 * The listener is set through onEBalanceUpdated, and when it is null, confirming only closes the
 * dialog.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.rota.RealRota;

public class RotaConfirmDialog extends KeyAwareDialog {
    private OnConfirmListener callback;
    private Context context;

    public RotaConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialog_rota_confirm);
    }

    public void onEBalanceUpdated(OnConfirmListener callback) {
        this.callback = callback;
    }

    public void showRota(RealRota info) {
        bindRota(info);
    }

    /**
     * show() runs first because Dialog runs onCreate, which sets the content view, during its
     * first show; the findViewById calls below would find nothing before that.
     */
    private void bindRota(RealRota rota) {
        if (context != null && context instanceof Activity) {
            show();
            if (getWindow() != null) {
                // Only for an Activity context: the elevation is cleared on API 21 and above, and
                // the width is set to the dp_220 dimension after showing, when the window
                // attributes can be applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setElevation(0.0f);
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = (int) context.getResources().getDimension(R.dimen.dp_220);
                getWindow().setAttributes(params);
            }
        } else {
            show();
        }

        View contentContainer = findViewById(R.id.content_container);
        TextView emptyView = findViewById(R.id.empty_view);
        TextView timeView = findViewById(R.id.rota_confirm_time);
        TextView operatorsView = findViewById(R.id.rota_confirm_operators);
        TextView cancelView = findViewById(R.id.cancel);
        TextView okView = findViewById(R.id.ok);

        if (rota == null || ListUtils.isEmpty(rota.rotaSummarys)) {
            contentContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            timeView.setText(DateUtils.formatSlashDateTime(rota.rota.getOperatorTime()));
            // Joins the names with "、", turning null names into empty strings and dropping the
            // trailing separator, e.g. ["A", null, "B"] becomes "A、、B"; an empty list gives "".
            StringBuilder sb = new StringBuilder();
            for (final String item : rota.rota.getRotaOrderOperatorNames()) {
                sb.append((item == null) ? "" : item).append("、");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            operatorsView.setText(sb.toString());
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * Enter behaves like OK: the listener is notified, then the dialog closes.
     */
    @Override
    public void onEnterKeyUp() {
        super.onEnterKeyUp();
        if (callback != null){
            callback.onConfirm();
        }
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
