/*
 * Fragment dialog for entering a delivery fee, built through newInstance with an initial fee
 * string. The fee travels in the fragment arguments. onCreate copies it into a TitleSubtitleModel,
 * and onViewCreated binds that model and this dialog to the data-binding layout. An input filter
 * on the fee field limits what can be typed, and onConfirmClick hands the model to the listener
 * set by setListener. Cancel and close both hide the keyboard and dismiss, while confirm does not
 * dismiss by itself.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.KeyboardUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.ZhongbaoDeliveryDialogBinding;
import com.sankuai.erp.retail.business.viewmodel.TitleSubtitleModel;

public class ZhongbaoDeliveryDialog extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Arguments key under which newInstance stores the fee and from which onCreate reads it back.
     */
    private static final String KEY_DELIVERY_FEE = "KEY_DELIVERY_FEE";

    /**
     * Puts the fee in the arguments rather than a field, so the framework restores it if it
     * recreates the fragment.
     */
    public static ZhongbaoDeliveryDialog newInstance(String deliveryFee) {
        if (PatchProxy.isSupport(new Object[]{deliveryFee}, null, changeQuickRedirect, true, "433690660ddd8ddc35decd70b28364be", 4611686018427387904L, new Class[]{String.class}, ZhongbaoDeliveryDialog.class)) {
            return (ZhongbaoDeliveryDialog) PatchProxy.accessDispatch(new Object[]{deliveryFee}, null, changeQuickRedirect, true, "433690660ddd8ddc35decd70b28364be", new Class[]{String.class}, ZhongbaoDeliveryDialog.class);
        }

        final ZhongbaoDeliveryDialog dialog = new ZhongbaoDeliveryDialog();

        final Bundle bundle = new Bundle();
        bundle.putString(KEY_DELIVERY_FEE, deliveryFee);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Public no-argument constructor, which the fragment framework needs in order to recreate the
     * dialog.
     */
    public ZhongbaoDeliveryDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b911fb5216e1e34413725d38e876e6e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b911fb5216e1e34413725d38e876e6e", new Class[0], Void.TYPE);
        }
    }


    /**
     * Receives the model on confirm; if it is never set, confirm does nothing.
     */
    private ResultCallback<TitleSubtitleModel> listener;
    /**
     * Holds the fee as its title; it is the object the layout binds and the one passed to the
     * listener.
     */
    private TitleSubtitleModel viewModel;
    /**
     * Created in onCreateView and used in onViewCreated, so it depends on that callback order.
     */
    private ZhongbaoDeliveryDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ecd7b7de7c112630a0a3fe39dca44954", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ecd7b7de7c112630a0a3fe39dca44954", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        viewModel = new TitleSubtitleModel();
        // Requires the arguments set by newInstance; the stored fee becomes the model's title.
        viewModel.setTitle(arguments.getString(KEY_DELIVERY_FEE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "71f96b700a2c358517072e7a70b89359", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "71f96b700a2c358517072e7a70b89359", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Removes the title bar before the content view is created, since window features must be
        // requested first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(inflater, R.layout.business_dialog_zongbao_delivery, container, false);

        // Replaces any filters on the fee field with the fee rules of DeliveryFeeFilter.
        binding.etZhongbaoFee.setFilters(new InputFilter[]{new DeliveryFeeFilter()});

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1398f6fafb4b0b7aeb65d928285391e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1398f6fafb4b0b7aeb65d928285391e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
    }

    public void setListener(ResultCallback<TitleSubtitleModel> listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "aa2767b5f62863843de6a0e2c6feb706", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "aa2767b5f62863843de6a0e2c6feb706", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Falls back to an empty model if onCreate did not set one, so the binding is not given
        // null.
        if (viewModel == null) {
            viewModel = new TitleSubtitleModel();
        }
        binding.setViewModel(viewModel);
        // Gives the layout this dialog as a binding variable alongside the model.
        binding.setDialog(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2d8b4b7042c03605b5731cd5e3a5532", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2d8b4b7042c03605b5731cd5e3a5532", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

        // Fixes the width to the dp_200 dimension with wrapped height, centred; this runs in
        // onResume, once the dialog window is in place.
        final int width = getResources().getDimensionPixelSize(R.dimen.dp_200);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    public void onConfirmClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cca554ea433732851db5f476462593d4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cca554ea433732851db5f476462593d4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Confirm only reports the shared model and does not close the dialog.
        if (listener != null) {
            listener.onResult(viewModel);
        }
    }

    // 关闭，收起键盘
    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cce49093ea3c9d2f98e732b93250c83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cce49093ea3c9d2f98e732b93250c83", new Class[0], Void.TYPE);
            return;
        }
        // Hides the keyboard while the dialog's window still exists, then dismisses without
        // throwing if state was already saved.
        KeyboardUtils.hideKeyboard(getDialog());
        dismissAllowingStateLoss();
    }

    public void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ff02841bfdd883d2f416bcaf73c9191a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ff02841bfdd883d2f416bcaf73c9191a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismissDialog();
    }

    public void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c3ead056930237e7ccbd5a372c40d7c5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c3ead056930237e7ccbd5a372c40d7c5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismissDialog();
    }

    /**
     * Rejects any edit that would leave the fee field outside the fee rules: returning
     * dest.subSequence(dstart, dend) keeps the old text, and returning source accepts the edit.
     */
    public class DeliveryFeeFilter implements InputFilter{

        public static ChangeQuickRedirect changeQuickRedirect;

        public DeliveryFeeFilter() {
            if (PatchProxy.isSupport(new Object[]{ZhongbaoDeliveryDialog.this}, this, changeQuickRedirect, false, "fa9d837c082f9d6cb66ee17fb623c599", 6917529027641081856L, new Class[]{ZhongbaoDeliveryDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ZhongbaoDeliveryDialog.this}, this, changeQuickRedirect, false, "fa9d837c082f9d6cb66ee17fb623c599", new Class[]{ZhongbaoDeliveryDialog.class}, Void.TYPE);
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "1ea48b1be55d130a21f3640a06802b97", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "1ea48b1be55d130a21f3640a06802b97", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            } else {
                String sourceString = source.toString();
                String destString = dest.toString();
                // Deletions, which have an empty source, are always accepted without the checks
                // below.
                if(TextUtils.isEmpty(sourceString)){
                    return "";
                }else{
                    // Builds the text the field would hold after the edit; for example, with dest
                    // "1.5", dstart = dend = 3 and "9" inserted, the result is "1.59".
                    String result = destString.substring(0, dstart) + sourceString.substring(start, end)
                            + destString.substring(dend, dest.length());
                    // Only digits and dots may appear; typing "a" into "12" is rejected.
                    if (!result.matches("([0-9]|\\.)*")) {
                        return dest.subSequence(dstart, dend);
                    }
                    if(result.contains(".")){
                        if(result.startsWith(".")){
                            // 不能以点开头
                            return dest.subSequence(dstart, dend);
                        }else{
                            if (result.indexOf(".") != result.lastIndexOf(".")) {       //判断只有一个点的限制
                                return dest.subSequence(dstart, dend);
                            }
                        }
                    }
                    double feeWanted;
                    try {
                        // Text that does not parse counts as 0 and so passes the cap.
                        feeWanted = Double.parseDouble(result);
                    } catch (Exception ex) {
                        feeWanted = 0.0;
                    }
                    // For example, typing "2" then "1" gives 21, and "20.5" also exceeds the cap;
                    // both are rejected with a toast, while "20." parses as 20 and is allowed.
                    if(feeWanted > 20.0){                                             //判断价格不能超过20元
                        UiUtils.showToast("小费最多20元");
                        return dest.subSequence(dstart, dend);
                    }
                    if(result.contains(".")){                                          //判断价格最多两位小数
                        if(!result.endsWith(".")){
                            // With a dot and digits after it, the part after the dot may be at
                            // most two digits: "19.99" passes, "19.999" does not, and a trailing
                            // dot as in "19." is allowed.
                            int length = result.split("\\.")[1].length();
                            if(length > 2){
                                return dest.subSequence(dstart, dend);
                            }
                        }
                    }else if(result.startsWith(".") || result.startsWith("00")){
                        // 价格为000啊。0000啊，.啊
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
            // Every check passed, so the typed text is inserted unchanged.
            return source;
        }
    }
}
