/*
 * Popup for entering a price for either an unnamed product or a weighed product. A two-option
 * radio group sets productType to 0 or 1, which chooses the price caption. The sure and cancel
 * buttons go to separate listener classes, which read etPrice, productType, mActivity and
 * priceListener from this object. Callers register a listener with setPriceListener and can preset
 * the mode with selectUnknownName or selectWeighing, each of which also clears the price field.
 */
package com.ixsalia.main;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BasePopup;
import com.ixsalia.ui.keybord.ViewKeyboard;
import com.ixsalia.util.AppUtils;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;

/**
 * 未知商品及称重商品
 */
public class UnknownProductDialog extends BasePopup {

    private final int typeUnknownName= 0;
    private final int typeWeighing= 1;

    /**
     * Holds 0 for the unnamed-product mode and 1 for weighing. The sure handler passes productType
     * == 1 as isWeighing, so any value other than 1 counts as not weighing.
     */
    int productType = 0;
    EditText etPrice;
    private View root;
    private TextView tvPriceTitle;
    OnPriceConfirmListener priceListener;
    /**
     * Both listeners are created during field initialisation, before the constructor body runs, so
     * they already hold this popup when the buttons are wired below.
     */
    View.OnClickListener sureClickListener = new UnknownProductSureClickListener(this);
    View.OnClickListener cancelClickListener = new UnknownProductCancelClickListener(this);
    Activity mActivity;
    private RadioGroup typeRadioGroup;

    public UnknownProductDialog(Activity context) {
        super(context);

        ToastUtil.register(context);

        mActivity = context;
        root = LayoutInflater.from(context).inflate(R.layout.pos_unknown_product_dialog_layout, null);

        // Size is given in dp, 301 wide by 417 high, and converted to pixels for the current
        // screen.
        setHeight(DeviceUtil.INSTANCE.dpToPx(context, 417f));
        setWidth(DeviceUtil.INSTANCE.dpToPx(context, 301f));
        setContentView(root);
        setOutsideTouchable(false);

        etPrice = (EditText) root.findViewById(R.id.etPrice);
        // Attaches the on-screen keypad to the price field. The system keyboard is suppressed for
        // this field a few lines below.
        ViewKeyboard.create(root).setTargetText(etPrice);
        tvPriceTitle = (TextView) root.findViewById(R.id.tvPriceTitle);
        // Allows digits and a decimal point only.
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPrice.setFilters(InputFilterUtil.createInputFilters(99));
        AppUtils.hideKeyboardOnFocus(context.getWindow(), etPrice);
        typeRadioGroup = (RadioGroup) root.findViewById(R.id.rgTypeInfo);
        // Maps the two radio ids to 0 or 1. Any other id leaves productType unchanged but still
        // refreshes the caption.
        typeRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.rb_unknown_name_label) {
                productType = 0;
            } else if (id == R.id.rb_weighing_label) {
                productType = 1;
            }
            updatePriceTitle();
        });
        root.findViewById(com.ixsalia.db.R.id.sure).setOnClickListener(sureClickListener);
        root.findViewById(com.ixsalia.db.R.id.cancel).setOnClickListener(cancelClickListener);

        setBackgroundDrawable(context.getResources().getDrawable(com.ixsalia.db.R.drawable.pos_dialog_shadow_board_retail));
    }

    final void clearPriceInput() {
        etPrice.setText("");
    }

    private void updatePriceTitle() {
        // Any productType other than 0 shows the print-price caption.
        if (productType == 0) {
            tvPriceTitle.setText(R.string.tag_item_product_amount);
        } else {
            tvPriceTitle.setText(R.string.pos_print_price);
        }
    }

    public void selectUnknownName() {
        // Checks by child index, so the layout's first radio button must be the unnamed-product
        // option. productType is also assigned directly, so the mode is correct even if the radio
        // listener does not run.
        typeRadioGroup.check(typeRadioGroup.getChildAt(0).getId());
        productType = 0;
        clearPriceInput();
    }

    public void selectWeighing() {
        // Uses the second child by index, so the layout's second radio button must be the weighing
        // option.
        typeRadioGroup.check(typeRadioGroup.getChildAt(1).getId());
        productType = 1;
        clearPriceInput();
    }

    /**
     * onConfirm receives the trimmed, non-empty text from the price field and whether weighing
     * mode was active. onCancel receives nothing.
     */
    public interface OnPriceConfirmListener {
        void onConfirm(String price, boolean isWeighing);

        void onCancel();
    }

    public void setPriceListener(OnPriceConfirmListener listener) {
        priceListener = listener;
    }
}
