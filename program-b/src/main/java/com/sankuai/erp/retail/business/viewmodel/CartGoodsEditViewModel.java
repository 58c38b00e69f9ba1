/*
 * Backs the screen that edits one goods line in the checkout cart, turning scale readings or typed
 * values into quantity, unit price and total text held in LiveData. The constructor seeds the
 * state, observes weightText and priceText so that any change recomputes the total, observes
 * selectedGoods to refill both texts, and registers a listener with the shared scale manager that
 * onCleared later removes. Scale readings pass through a manual-mode check, a ready check, a
 * zero/disconnect check and a six-reading stability counter before weightText is trusted. Button
 * handlers either adjust weighing state locally or hand work to the bound ViewCallback.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceListener;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceReading;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsFields;
import com.sankuai.erp.retail.business.ui.dialog.CartGoodsEditDialog;

import java.util.List;

/**
 * 收银购物车中商品编辑ViewModel
 */
@ViewModelBinding(value = CartGoodsEditViewModel.ViewCallback.class)
public class CartGoodsEditViewModel extends CallbackViewModel<CartGoodsEditViewModel.ViewCallback> {

    /**
     * Used as the log tag when the total price cannot be computed.
     */
    private static final String tag = CartGoodsEditViewModel.class.getSimpleName();
    /**
     * Gates pullStockInfo; it starts as false and is unboxed there, so it must never be set to
     * null.
     */
    public MutableLiveData<Boolean> stockPullEnabled = new MutableLiveData<>();
    /**
     * Shows the stock quantity fetched by pullStockInfo, with trailing zeros stripped; it starts
     * empty.
     */
    public MutableLiveData<String> stockText = new MutableLiveData<>();
    /**
     * Seeded from the scale manager in the constructor, then updated on every scale status event;
     * a null or false value makes each reading count as needing zero.
     */
    public MutableLiveData<Boolean> deviceConnected = new MutableLiveData<>();
    /**
     * 是否在称重中
     */
    public MutableLiveData<Boolean> weighing = new MutableLiveData<>();
    /**
     * 称重是否稳定
     */
    public MutableLiveData<Boolean> weightStable = new MutableLiveData<>();
    /**
     * 称重是否无效
     */
    public MutableLiveData<Boolean> weightInvalid = new MutableLiveData<>();
    /**
     * Null is treated as false; while true, scale readings leave weightText untouched so typed
     * values survive.
     */
    public MutableLiveData<Boolean> manualMode = new MutableLiveData<>();
    /**
     * 当前正在编辑的商品
     */
    public MutableLiveData<AccountGoods> selectedGoods = new MutableLiveData<>();
    /**
     * Quantity or weight as text, written by scale readings and refreshGoodsDisplay and parsed by
     * updateTotalPrice and onAddToCartClick; an unparseable value counts as 0.
     */
    public MutableLiveData<String> weightText = new MutableLiveData<>();
    /**
     * Unit price formatted by MoneyUtils.formatCents, or "-" when the goods carries the -999999
     * price marker.
     */
    public MutableLiveData<String> priceText = new MutableLiveData<>();
    public MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>();
    /**
     * Formatted total, recomputed each time weightText or priceText changes.
     */
    public MutableLiveData<String> totalPrice = new MutableLiveData<>();
    /**
     * Only an explicit false (not null) makes isWeighReady true, which freezes scale updates until
     * a reweigh is requested.
     */
    public MutableLiveData<Boolean> stableWeighed = new MutableLiveData<>();
    /**
     * Set from the bound drop-down item's title in bindDialogData.
     */
    public MutableLiveData<String> dialogTitle = new MutableLiveData<>();
    //加载
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * False whenever the price or weight text is empty or the weight parses to zero.
     */
    public MutableLiveData<Boolean> totalEnabled = new MutableLiveData<>();
    /**
     * 输入校验（仅整数 0-999）
     */
    public String intPattern = "^(0|[1-9]\\d{0,2})$";
    /**
     * 输入校验（整数 0-999 或最多三位小数）
     */
    public String decimalPattern = "^(0|[1-9]\\d{0,2}|[0-9]\\d{0,2}\\.{1}[0-9]{0,3})$";
    /**
     * 输入校验（整数 0-99999 或最多两位小数）
     */
    public String weightPattern = "^(0|[0-9]\\d{0,4}\\.{1}[0-9]{0,2}|[1-9]\\d{0,4})$";
    /**
     * Its type is passed to addToCart; when no item is bound, the type is null.
     */
    public CartGoodsEditDialog.DropDownItem dialogData;
    /**
     * Latest raw scale reading, kept only for logging.
     */
    private float weight;
    /**
     * Counts consecutive equal readings; it never exceeds 6, because reaching 6 marks the weight
     * stable and resets the count.
     */
    public int stableCount;
    /**
     * Reading that the next one is compared against while counting toward stability.
     */
    public float lastWeight;
    /**
     * Set by onReweighClick so that isWeighReady turns false and readings are processed again.
     */
    public boolean reweighing;
    private EBalanceListener weightListener = new EBalanceListener() {
        @Override
        public void onEBalanceUpdated(EBalance eBalance) {
            // Any change in connection status drops the stable, weighing and invalid flags so the
            // view does not keep showing a stale weighing state.
            deviceConnected.setValue(eBalance.isConnected);
            weightStable.setValue(false);
            weighing.setValue(false);
            weightInvalid.setValue(false);
            getCallback().setDeviceConnected(eBalance.isConnected);
        }

        @Override
        public void onReadingReceived(EBalanceReading reading) {
            //称重reading
            weight = reading.getWeight();
            LogUtils.logWarn("cart weight:", String.valueOf(weight));
            // Manual entry takes priority over the scale, so the reading is logged but discarded.
            if (manualMode.getValue() != null && manualMode.getValue()) {
                //手动输入模式，不进行称重操作
                weighing.setValue(false);
                return;
            }
            // A settled weight that was not marked for reweighing is kept; later readings must not
            // overwrite it.
            if (isWeighReady()) {
                weighing.setValue(false);
                return;
            }
            Boolean deviceConnect = deviceConnected.getValue();
            weighing.setValue(true);
            // Entered when the scale is disconnected or its reading is 0 or less; the count
            // restarts so stability has to be rebuilt from scratch.
            if (isZeroRequired(reading, deviceConnect)) {
                // A non-positive reading shows "0" and flags the weight invalid, while a positive
                // reading from a scale marked disconnected is not flagged.
                if (reading.getWeight() <= 0) {
                    weightText.setValue(String.valueOf(0));
                    weightInvalid.setValue(true);
                } else {
                    weightInvalid.setValue(false);
                }
                resetStableReading();
                return;
            } else {
                weightInvalid.setValue(false);
            }
            //称重稳定检测:连续稳定数6次,读数相同,则稳定
            if (!NumberUtils.isEqualFloat(reading.getWeight(),
                                          NumberUtils.parseFloatOrDefault(weightText.getValue(), 0F)) || (
                    weightStable.getValue() == null || !weightStable.getValue())) {
                weightText.setValue(String.valueOf(reading.getWeight()));
                if (stableCount < 6) {
                    // The first reading in a run only records the reference value, so a run of six
                    // equal readings reaches the count of 6.
                    if (stableCount == 0) {
                        lastWeight = reading.getWeight();
                        stableCount++;
                    } else {
                        // A different reading restarts the count at 0 and becomes the new
                        // reference; the next reading then sets the count to 1. For example, after
                        // 1.25 changes to 1.30, seven readings of 1.30 in a row, counting the one
                        // that caused the reset, are needed to mark the weight stable.
                        if (!NumberUtils.isEqualFloat(lastWeight, reading.getWeight())) {
                            lastWeight = reading.getWeight();
                            stableCount = 0;
                        } else {
                            stableCount++;
                        }
                    }
                }
                // The counter is cleared when stability is reached, so a later change in weight
                // starts a new run at 1.
                if (stableCount == 6) {
                    resetStableReading();
                    weightStable.setValue(true);
                    LogUtils.logWarn("setWeight", "3times" + reading.getWeight());
                } else {
                    weightStable.setValue(false);
                }
            } else {
                resetStableReading();
            }
        }
    };

    /**
     * None of the observed LiveData holds a value yet, so the observers registered here do not
     * fire immediately; refreshGoodsDisplay first runs when selectedGoods is set.
     */
    public CartGoodsEditViewModel() {
        totalPrice.setValue(MoneyUtils.formatCents(0, false));
        weightStable.setValue(false);
        weighing.setValue(false);
        weightInvalid.setValue(false);
        resetPatterns();
        stockPullEnabled.setValue(false);
        stockText.setValue("");
        totalEnabled.setValue(true);
        deviceConnected.setValue(EBalanceManager.getInstance().isConnected());
        Observer<String> checkChange = this::onInputChanged;
        weightText.observeForever(checkChange);
        priceText.observeForever(checkChange);
        selectedGoods.observeForever(new Observer<AccountGoods>() {
            @Override
            public void onChanged(@Nullable AccountGoods accountGoods) {
                refreshGoodsDisplay(accountGoods);
            }
        });
        // Registers with the shared scale manager; onCleared removes this same listener.
        EBalanceManager.getInstance().addListener(weightListener);
    }

    /**
     * Only true when stableWeighed is explicitly false and no reweigh is pending; a null
     * stableWeighed keeps readings flowing.
     */
    private boolean isWeighReady() {
        return stableWeighed != null && stableWeighed.getValue() != null && !stableWeighed.getValue() &&
               !reweighing;
    }

    /**
     * True when the connection flag is null or false, the reading is null, or its weight is 0 or
     * less.
     */
    private boolean isZeroRequired(EBalanceReading reading, Boolean deviceConnect) {
        return !((deviceConnect != null && deviceConnect) && reading != null && !(reading.getWeight() <= 0));
    }

    /**
     * Restores the three input regexes to their field defaults; the constructor calls it once.
     */
    public void resetPatterns() {
        intPattern = "^(0|[1-9]\\d{0,2})$";
        decimalPattern = "^(0|[1-9]\\d{0,2}|[0-9]\\d{0,2}\\.{1}[0-9]{0,3})$";
        weightPattern = "^(0|[0-9]\\d{0,4}\\.{1}[0-9]{0,2}|[1-9]\\d{0,4})$";
    }

    private void resetStableReading() {
        stableCount = 0;
        lastWeight = 0;
    }

    public final void onInputChanged(String input) {
        updateTotalPrice();
    }

    /**
     * Reads the goods from selectedGoods instead of the argument, so selectedGoods must hold a
     * value. For a second-discount line with count 2 whose paired goods has count 1, a weighable
     * item shows "3.0" and a non-weighable item shows "3", truncated to an int. An add-count
     * weighable line shows "0.0", which disables the total.
     */
    public final void refreshGoodsDisplay(AccountGoods data) {
        double item = selectedGoods.getValue().getCount();
        if (selectedGoods.getValue().getType() == AccountGoods.Type.SecondDiscount
            && selectedGoods.getValue().getSecondDiscountGoods() != null) {
            item += selectedGoods.getValue().getSecondDiscountGoods().getCount();
        }
        if (selectedGoods.getValue().getCanWeigh()) {
            if (selectedGoods.getValue().getType() != null
                && selectedGoods.getValue().getType() == AccountGoods.Type.AddCount) {
                weightText.setValue("0.0");
            } else {
                weightText.setValue(String.valueOf(item));
            }
            LogUtils.logWarn("setWeight", "goodsweight" + selectedGoods.getValue().getCount());
        } else {
            weightText.setValue(String.valueOf((int) item));
            LogUtils.logWarn("setWeight", "goods" + selectedGoods.getValue().getCount());
        }
        // Setting weightText above already recomputed the total with the old price; setting
        // priceText here recomputes it again with both new values.
        long unitPrice = getUnitPrice();
        if (unitPrice == -999999L) {
            priceText.setValue("-");
        } else {
            priceText.setValue(MoneyUtils.formatCents(unitPrice, false));
        }
    }

    /**
     * Current price in cents from the selected goods; pullStockInfo reads it again after storing a
     * cost price.
     */
    public long getUnitPrice() {
        return selectedGoods.getValue().getCurrentPrice();
    }

    /**
     * A "-" price is not empty, so it passes this check and parses to the fallback 0, which gives
     * a total of 0.
     */
    private void updateTotalPrice() {
        if (!TextUtils.isEmpty(priceText.getValue()) && !TextUtils.isEmpty(weightText.getValue()) &&
            NumberUtils.parseDoubleOrDefault(weightText.getValue(), 0D) != 0D) {
            totalEnabled.setValue(true);
            try {
                double unitPrice = NumberUtils.parseDoubleOrDefault(priceText.getValue(), 0D);
                double quantity = NumberUtils.parseDoubleOrDefault(weightText.getValue(), 0D);
                double total = MoneyUtils.roundToCents(unitPrice) * quantity;
                // The product is rounded to zero decimal places and cast to long before it is
                // formatted.
                totalPrice.setValue(MoneyUtils.formatCents((long) NumberUtils.roundDouble(total, 0), false));
            } catch (Exception ex) {
                LogUtils.logVerbose(tag, "update total price error: " + ex.getMessage());
            }
        } else {
            // Here the total is a plain "0" rather than the MoneyUtils format used above.
            totalPrice.setValue(String.valueOf(0));
            totalEnabled.setValue(false);
        }
    }

    /**
     * Does nothing unless stock pulling is enabled and a goods is selected; it asks the admin host
     * for the stock and costPrice fields of that one goods id.
     */
    public void pullStockInfo() {
        if (selectedGoods != null && stockPullEnabled.getValue()) {
            AccountGoods goods = selectedGoods.getValue();
            if (goods == null) {
                return;
            }
            String host = HostConfig.getAdminHost() + "api/v4/goods/custom-pull";
            new ApiRequest<>(GoodsApiClient.getInstance().getGoodsApi().queryGoodsFieldsByIds(host,
                                                                                               String.valueOf(
                                                                                                       (goods
                                                                                                               .getId())),
                                                                                               "stock,costPrice"))
                    .setCallback(new ApiRequest.ResultCallback<List<GoodsFields>>() {
                @Override
                public void onSuccess(List<GoodsFields> goodsFields) {
                    if (ListUtils.isEmpty(goodsFields)) {
                        return;
                    }
                    // Only the first result is used; -999999.999 marks a stock value that could
                    // not be parsed, and stockText is then left unchanged.
                    double stock = NumberUtils.parseDoubleOrDefault(NumberUtils.toPlainString2(goodsFields.get(0)
                                                                                                          .getStock()),
                                                                    -999999.999);
                    if (stock != -999999.999) {
                        stockText.setValue(MoneyUtils.stripTrailingZeros(String.valueOf(stock)));
                    }
                    // The fetched cost price is applied only when no usable unit price is shown,
                    // so a known price is never replaced.
                    if (TextUtils.isEmpty(priceText.getValue()) || TextUtils.equals(priceText.getValue(), "-")) {
                        long costPrice = NumberUtils.parseLongOrDefault(goodsFields.get(0).getCostPrice(),
                                                                        -999999L);
                        if (costPrice != -999999L) {
                            selectedGoods.getValue().setCostPrice(costPrice);
                            priceText.setValue(MoneyUtils.formatCents(getUnitPrice(), false));
                        }
                    }
                }

                // Network failures are only logged; stock and price text keep their previous
                // values.
                @Override
                public void onFailure(Throwable e) {
                    Logger.logWarn("网络异常");
                }

                @Override
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    Logger.logWarn("请求库存异常 ：" + code + ":" + message);
                }
            }).execute();
        }
    }

    /**
     * The item must be non-null because its title is read directly.
     */
    public void bindDialogData(CartGoodsEditDialog.DropDownItem data) {
        this.dialogData = data;
        dialogTitle.setValue(data.title);
    }

    public void setLoading(final boolean bLoading) {
        loading.setValue(bLoading);
    }

    /**
     * Unregisters from the shared scale manager so it stops invoking this instance's callback
     * after the view model is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        EBalanceManager.getInstance().removeListener(weightListener);
    }

    public void onEditClick(View view) {
        getCallback().openEditDialog();
    }

    public void onTareClick(View view) {
        getCallback().openTareDialog();
    }

    /**
     * A quantity that is empty, unparseable or zero shows an error instead of adding the line. A
     * "-" price is passed on as the -999999.0 fallback.
     */
    public void onAddToCartClick(View view) {
        double count = NumberUtils.parseDoubleOrDefault(weightText.getValue(), 0D);
        double price = NumberUtils.parseDoubleOrDefault(priceText.getValue(), -999999.0);
        if (NumberUtils.isEqualDouble(count, 0D)) {
            getCallback().showZeroWeightError();
            return;
        }
        AccountGoods.Type type = null;
        if (dialogData != null) {
            type = dialogData.type;
        }
        getCallback().addToCart(count, price, type);
    }

    public void onNoteClick(View view) {
        getCallback().openNoteDialog();
    }

    /**
     * Clearing the counter means six fresh equal readings are needed before the weight counts as
     * stable again.
     */
    public void onReweighClick(View view) {
        reweighing = true;
        resetStableReading();
        LogUtils.logWarn("setWeight", "reweigh");
    }

    /**
     * Toggles manual entry; leaving manual mode also starts a reweigh so the scale can overwrite
     * the typed value.
     */
    public void onManualModeClick(View view) {
        TextView tv = (TextView) view;
        if (manualMode.getValue() != null && manualMode.getValue()) {
            manualMode.setValue(false);
            getCallback().setWeighingMode(false);
            onReweighClick(null);
        } else {
            manualMode.setValue(true);
            getCallback().setWeighingMode(true);
        }
    }

    /**
     * Opens the hardware settings page on its weigher management section using the clicked view's
     * context.
     */
    public void onWeigherSettingsClick(View view) {
        RouterFacade.buildRouter("/retail/business/HardwareSettings", view.getContext())
                    .with("page", "WeigherManage")
                    .go(view.getContext());
    }

    /**
     * Implemented by the bound view and reached through getCallback(); the view model delegates
     * dialogs, errors and the final cart insertion to it.
     */
    public interface ViewCallback extends Callback2 {
        /**
         * 设置是否为手动
         */
        void setWeighingMode(boolean manual);

        /**
         * 设置秤联机状态
         */
        void setDeviceConnected(boolean isConnected);

        /**
         * 打开修改商品对话框
         */
        void openEditDialog();

        /**
         * 打开皮重对话框
         */
        void openTareDialog();

        /**
         * 打开商品备注对话框
         */
        void openNoteDialog();

        /**
         * 称重异常提示
         */
        void showZeroWeightError();

        /**
         * 加入购物车
         */
        void addToCart(double weight, double price, AccountGoods.Type goodsType);
    }
}
