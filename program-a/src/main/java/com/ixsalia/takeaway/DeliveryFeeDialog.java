package com.ixsalia.takeaway;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsalia.agate.ui.FlowRadioGroup;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.DimmedDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.Triple2;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user choose a delivery type, fetches the fee from the server, and reports the choice
 * through DeliveryListener.
 */
public class DeliveryFeeDialog extends DimmedDialog {

    /**
     * These are fractions of the display size. A 1280 px wide display gives a 384 px dialog at
     * 0.3. A value of 0 leaves that dimension untouched.
     */
    private double widthRatio = 0.3;
    private double heightRatio = 0;
    private int fixedWidth = 0;
    private int fixedHeight = 0;
    /**
     * -1 means nothing is selected yet. addDeliveryOption preselects the first option it adds.
     */
    private int selectedDeliveryType = -1;
    private long orderId;
    private String type;
    View layout;
    private Context context;
    private TextView deliveryAmountView;
    private Button leftButton;
    private Button rightButton;
    private WaitingDialog waitingDialog;
    private EditText weightEdit;
    private ImageView refreshButton;
    private DeliveryListener clickListeners;
    private FlowRadioGroup rgWordDays;
    private LinearLayout llWeight;

    private ArrayList<Triple2<String, Integer, Boolean>> deliveryData;
    private String deliveryInfo = "";
    /**
     * The right button confirms only once a fee request has succeeded. Until then it asks for the
     * fee again.
     */
    private boolean feeGot = false;
    private double weight=1.0 ;

    public DeliveryFeeDialog(Context context, ArrayList<Triple2<String, Integer, Boolean>> deliveryData, long orderId, String type, double weight, DeliveryListener listener) {
        super(context, R.style.pos_dialog);
        this.context = context;
        this.orderId = orderId;
        this.type = type;
        this.weight = weight ;

        clickListeners = listener;
        this.deliveryData = deliveryData;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthRatio = 0.6;
        }
        // The order matters. setViews reads layout, and setListens needs the views. The options
        // are added before the check listener exists, so preselecting one sends no request. show()
        // sends the first one.
        inflateLayout(R.layout.select_delivery_dialog);
        setViews();
        setListens();
    }


    public interface DeliveryListener {

        void onDeliveryConfirmed(String info);

        void onDeliveryCancelled();
    }

    private void hideWaitingDialog() {
        if (null != waitingDialog) {
            waitingDialog.cancel();
        }
    }

    private void setListens() {
        rgWordDays.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = DeliveryFeeDialog.this.findViewById(checkedId);
            // The tag holds the delivery type as an Integer. It is unboxed here, so a button
            // without a tag would throw.
            selectedDeliveryType = (int) radioButton.getTag();
            feeGot = false;
            deliveryInfo = "";
            rightButton.setText(R.string.get_delivery_fee);
            requestDeliveryFee();
        });

        leftButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
            if (null != clickListeners) {
                clickListeners.onDeliveryCancelled();
            }
        });

        rightButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (feeGot) {
                dismiss();
                if (null != clickListeners) {
                    JSONObject json = new JSONObject();
                    try {
                        // The type is sent as a string, for example "3", and so is the one in the
                        // request.
                        json.put("delivery_type", "" + selectedDeliveryType);
                        json.put("info", deliveryInfo);

                        clickListeners.onDeliveryConfirmed(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                requestDeliveryFee();
            }
        });
    }

    private void setViews() {
        setCancelable(false);
        rgWordDays = layout.findViewById(R.id.llFlow);
        leftButton = layout.findViewById(R.id.confirm_left);
        rightButton = layout.findViewById(R.id.confirm_right);
        deliveryAmountView = layout.findViewById(R.id.tv_delivery_amount);
        weightEdit = layout.findViewById(R.id.tv_delivery_weight);
        refreshButton = layout.findViewById(R.id.iv_weight_refresh);
        llWeight = layout.findViewById(R.id.ll_delivery_weight);
        // Shows the weight passed in, for example 1.0 as "1.0". requestDeliveryFee reads this text
        // back.
        weightEdit.setText(""+weight);
        // Initial focus goes to the refresh icon instead of the weight field.
        refreshButton.setFocusable(true);
        refreshButton.setFocusableInTouchMode(true);
        refreshButton.requestFocus();

        // When weight is disabled, the field is only hidden. Its text, the constructor weight, is
        // still sent with every request.
        if (RootApplication.getIxsaliaPreferenceManager().isDeliveryWeightEnabled() == false) {
            weightEdit.setEnabled(false);
            llWeight.setVisibility(View.GONE);
        }
        // Each option is 83x28 dp with a 2 dp margin on every side.
        RadioGroup.LayoutParams rlp = new RadioGroup.LayoutParams(DeviceUtil.INSTANCE.dpToPx(context, 83.0F), DeviceUtil.INSTANCE.dpToPx(context, 28.0F));
        rlp.setMargins(DeviceUtil.INSTANCE.dpToPx(context, 2.0F), DeviceUtil.INSTANCE.dpToPx(context, 2.0F), DeviceUtil.INSTANCE.dpToPx(context, 2.0F), DeviceUtil.INSTANCE.dpToPx(context, 2.0F));
        for (Triple2<String, Integer, Boolean> data : deliveryData) {
            // Only entries whose third value is true are offered.
            if (data.getThird())
                addDeliveryOption(context, rlp, data.getSecond(), data.getFirst());
        }
        refreshButton.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            refreshButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim));
            requestDeliveryFee();
            // The spin stops after 1000 ms whether or not the request has finished.
            Handler mHandler = new Handler(context.getMainLooper());
            mHandler.postDelayed(() -> {
                if (refreshButton.getAnimation() != null) {
                    refreshButton.clearAnimation();
                }
            }, 1000);

        });

    }

    private void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context);
            waitingDialog.setCancelable(false);
            waitingDialog.setSpinnerVisible(true);
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    public void inflateLayout(int res) {
        LayoutInflater infalter = LayoutInflater.from(context);
        layout = infalter.inflate(res, null);
    }

    public void requestDeliveryFee() {
        // The weight is read here, before the callable, so the view is not touched inside it.
        double weight = StringUtils.INSTANCE.parseDouble(weightEdit.getText().toString());
        showWaitingDialog();
        Observable.fromCallable(() -> {
            JSONObject params = new JSONObject();
            IxsaliaPreferenceManager pm = new IxsaliaPreferenceManager(context);
            String shopId = pm.getShopId();
            // The preference manager is closed as soon as the shop id has been read.
            pm.close();
            params.put("c", new TakeOrderProcessor(context).getClientCode(context, false));
            params.put("shop_id", shopId);
            params.put("order_id", "" + orderId);
            params.put("version", "2");
            params.put("page", "no");
            // A weight of 0 or below is sent as "1.0". A weight of 2.5 is sent as "2.5".
            params.put("weight", (weight > 0 ? weight: 1.0)+"");
            params.put("order_type", type);
            params.put("language", context.getResources().getConfiguration().locale.toString());
            params.put("client_type", context.getString(R.string.version_name));
            params.put("delivery_type", "" + selectedDeliveryType);
            return HttpRequestHelper.INSTANCE.postEncryptedText(params.toString(), ServerUrls.INSTANCE.preAddDeliveryOrder(), 1);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) resultString -> {
                    // An empty response counts as no fee, so the right button goes back to
                    // fetching.
                    if (!StringUtils.isNull(resultString)) {
                        JSONObject jsonObject = new JSONObject(resultString);
                        // getJSONObject and getString throw when "orders" or "info" is missing,
                        // before status is checked.
                        JSONObject orders = jsonObject.getJSONObject("orders");
                        String info = jsonObject.getString("info");
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            feeGot = true;
                            deliveryAmountView.setText(orders.optString("fee"));
                            this.deliveryInfo = info;
                            rightButton.setText(R.string.pos_dialog_confirm_yes);
                        } else {
                            if (!StringUtils.isNull(info)) {
                                ToastUtils.INSTANCE.showMessage(info);
                            }
                            feeGot = false;
                            rightButton.setText(R.string.get_delivery_fee);
                        }
                    } else {
                        feeGot = false;
                        rightButton.setText(R.string.get_delivery_fee);
                    }

                    // The waiting dialog is closed on both the result path and the error path.
                    hideWaitingDialog();
                }, e -> {
                    hideWaitingDialog();
                });
    }

    @Override
    public void show() {
        // The content is set here, not in the constructor, so the inflated layout is attached only
        // when the dialog is shown.
        super.setContentView(layout);
        super.show();
        // Measuring fills getMeasuredHeight, which the height limit below relies on.
        new ViewUtils().measureView(layout);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (heightRatio > 0) {
            lp.height = (int) (display.getHeight() * heightRatio);
        }
        if (widthRatio > 0) {
            lp.width = (int) (display.getWidth() * widthRatio);
        }

        // A fixed size above 0 overrides the ratio-based size.
        if (fixedWidth > 0) {
            lp.width = fixedWidth;
        }

        if (fixedHeight > 0) {
            lp.height = fixedHeight;
        }

        // limit the height when the content is taller than the screen
        if (DeviceUtil.INSTANCE.dpToPxInt(context, layout.getMeasuredHeight()) >= DeviceUtil.INSTANCE.getScreenSize(context)) {
            // The capped height is 236 dp plus 10 px plus 180 sp, all converted to pixels.
            lp.height = DeviceUtil.INSTANCE.dpToPxInt(context, 236) + 10 + DeviceUtil.INSTANCE.spToPx(context, 180);
        }

        getWindow().setAttributes(lp);
        // Every show sends a fresh fee request for the preselected type.
        requestDeliveryFee();
    }


    private void addDeliveryOption(Context context, RadioGroup.LayoutParams rlp, int tag, String des) {
        RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.delivery_select_item, null);
        if (selectedDeliveryType < 0){
            rb.setChecked(true);
            selectedDeliveryType = tag;
        }
        // The id equals the tag so that findViewById(checkedId) in the check listener finds this
        // button. Types must therefore differ from one another.
        rb.setId(tag);
        rb.setTag(tag);
        rb.setText(des);
        rgWordDays.addView(rb, rlp);
    }
}
