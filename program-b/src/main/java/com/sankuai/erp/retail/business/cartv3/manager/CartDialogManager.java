/*
 * Creates and wires up the cart's dialogs: entering a temporary item price, changing an item's
 * price, picking gifts, choosing a promotion, confirming a price change, editing an item and
 * clearing the cart. Each dialog's callback sends its result to the CartPresenter, the Cart or the
 * cart view. Editing an item ends in updateGoodsCount, which snapshots the item with a memento,
 * applies the new count, price and type, and rolls back if the cart goes over its price limit. The
 * single instance keeps the last promotion picker, free-gift list and price dialog in fields.
 * While the temporary-price, edit and clear-cart dialogs are open, the cart is disabled through
 * CartHelper.setEnabled.
 */
package com.sankuai.erp.retail.business.cartv3.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.CartHelper;
import com.sankuai.erp.retail.business.cartv3.CartPresenter;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartContract;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AccountGoodsMemento;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.pay.PayTimingTracker;
import com.sankuai.erp.retail.business.proxy.PromotionProxy;
import com.sankuai.erp.retail.business.ui.dialog.AccountGoodsAdapter;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.dialog.CartGoodsEditDialog;
import com.sankuai.erp.retail.business.ui.dialog.ListDialogBase;
import com.sankuai.erp.retail.business.ui.dialog.NumberKeyboardDialog;
import com.sankuai.erp.retail.business.ui.dialog.PromotionPicker;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

import java.util.List;

/**
 * 购物车涉及的弹框管理类
 */
public final class CartDialogManager {
    /**
     * Creates the single instance lazily on the first get(); with the private constructor,
     * getInstance() is the only way to obtain it.
     */
    private static final LazySingleton<CartDialogManager> instanceHolder = new LazySingleton<CartDialogManager>() {
        @Override
        public CartDialogManager create() {
            return new CartDialogManager();
        }
    };

    /**
     * Last promotion picker shown; kept so that the next showPromotionDialog call can dismiss it
     * if it is still showing.
     */
    private PromotionPicker promotionDialog;

    /**
     * Public so callers can reach the free-gift list; showFreeGiftDialog replaces it, and
     * dismissGiftDialog and isGiftDialogShowing read it.
     */
    public AccountGoodsAdapter giftDialog;

    /**
     * Set only by showModifyPriceDialog, and replaced on every call.
     */
    private NumberKeyboardDialog priceDialog;

    public static CartDialogManager getInstance() {
        return instanceHolder.get();
    }

    private CartDialogManager() {

    }

    /**
     * 输入临时商品单价
     *
     * @param context       上下文
     * @param cartPresenter 购物车presenter
     */
    public void showTempPriceDialog(Context context, final CartPresenter cartPresenter) {
        // Cart input stays off while the keyboard is open; both dismiss() and confirm() turn it
        // back on.
        CartHelper.setEnabled(false);
        final NumberKeyboardDialog tempPriceDialog = new NumberKeyboardDialog(context, new NumberKeyboardDialog.KeyboardCallback() {
            @Override
            public void dismiss() {
                CartHelper.setEnabled(true);
            }

            @Override
            public void confirm(double value) {
                CartHelper.setEnabled(true);
                // A zero or negative value adds no item, but the timing report below is still
                // sent.
                if (value > 0) {
                    AccountGoods accountGoods = AccountGoods.Factory.createTempAccountGoods(value);
                    cartPresenter.addItem(accountGoods);
                }
                PayTimingTracker.getInstance().reportTemporaryGoods(context);
            }

            @Override
            public void valueChange(double value) {
            }

            @Override
            public void keyboardValueLowerMinimum(String msg) {
            }

            @Override
            public void keyboardValueOverLimit() {
            }
        });
        tempPriceDialog.setMessage("临时商品单价");
        tempPriceDialog.setCancelable(true);
        // Accepted range runs from 0 to the same maximum used by the modify-price dialog.
        tempPriceDialog.setMaximum(99999.9921875);
        tempPriceDialog.setMinimum(0);
        // The dialog can be closed with back but not by tapping outside it, so a stray touch does
        // not discard the typed price.
        tempPriceDialog.setCanceledOnTouchOutside(false);
        tempPriceDialog.show();
    }

    /**
     * 修改商品价格
     *
     * @param activity      activity
     * @param cartPresenter 购物车Presenter
     * @param goods         商品
     */
    public void showModifyPriceDialog(Activity activity, final CartPresenter cartPresenter, final AccountGoods goods) {
        // Returns early so that no dialog window is attached to an activity that is missing,
        // finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        priceDialog = new NumberKeyboardDialog(activity, new NumberKeyboardDialog.KeyboardCallback() {
            @Override
            public void dismiss() {

            }

            @Override
            public void confirm(double value) {
                // The keyed value is passed to the presenter as typed; the presenter decides how
                // to apply and validate it.
                cartPresenter.changeGoodsPrice(goods, value, true, true);
            }

            @Override
            public void valueChange(double value) {

            }

            @Override
            public void keyboardValueLowerMinimum(String msg) {

            }

            @Override
            public void keyboardValueOverLimit() {

            }
        });
        priceDialog.setMessage("修改商品金额");
        priceDialog.setMaximum(99999.9921875);
        // The selling price is shown as the reference "original price", while the keypad is
        // prefilled with the current price below.
        priceDialog.setStyledMessage("原价 " + MoneyUtils.formatCents(goods.getSellingPrice(), false));
        double originValue = 0;
        try {
            // The current price is formatted as text and parsed back into a double. If the text is
            // not a plain number, the exception is swallowed and the keypad starts at 0.
            originValue = Double.valueOf(MoneyUtils.formatCents(goods.getCurrentPrice(), true));
        } catch (NumberFormatException nfe) {
        }
        priceDialog.setAmount(originValue);
        priceDialog.show();
    }

    /**
     * 选择赠送商品
     *
     * @param context       上下文
     * @param giftGood      满赠商品
     * @param position      位置
     * @param autoSelect    是否自动选择
     * @param itemGiftSelectListener 赠品选择监听器
     */
    public void showGiftDialog(Context context, AccountGoods giftGood,
                               int position, boolean autoSelect,
                               ListDialogBase.ItemSelectListener<AccountGoods> itemGiftSelectListener) {
        // setTitle returns the base dialog type, so the result is cast back to the adapter.
        AccountGoodsAdapter dialog = (AccountGoodsAdapter) new AccountGoodsAdapter(context).setTitle("请选择赠送商品");
        dialog.setListener(itemGiftSelectListener);
        dialog.setItems(giftGood.getGiftList());

        // Each gift item keeps at most one gift dialog: an earlier one still showing is closed and
        // its reference dropped before the new one is shown.
        if (giftGood.getGiftDialog() != null) {
            if (giftGood.getGiftDialog().isShowing()) {
                giftGood.getGiftDialog().dismiss();
            }
            giftGood.setGiftDialog(null);
        }
        DialogUtils.showDialog(dialog);
        // Stored after showing, so the next call for the same item can find and close it.
        giftGood.setGiftDialog(dialog);

        Window window = dialog.getWindow();
        //把高度限制在240dp，少于240则自适应
        if (window != null && context != null && window.getDecorView() != null) {
            // Posted so that the decor view's height has been measured by layout first. For
            // example, content 300dp high is clipped to 240dp, while 180dp is left as is.
            window.getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    if (window.getDecorView().getHeight() > context.getResources().getDimension(R.dimen.dp_240)) {
                        layoutParams.height = (int) context.getResources().getDimension(R.dimen.dp_240);
                        window.setAttributes(layoutParams);
                    }
                }
            });
        }
    }


    /**
     * 显示促销活动选择弹窗
     *
     * @param context  Fragment context
     */
    public void showPromotionDialog(final Context context, final AbstractCartContract.AbstractCartView view, final Cart cart) {
        // With no promotion options, nothing is shown and any earlier picker is left as it was.
        if (ListUtils.isEmpty(cart.getPromoOpt())) {
            return;
        }

        // The picker is created anew on every call for the current context, view and cart. Its
        // options are replaced on every call.
        if (promotionDialog != null && promotionDialog.isShowing()) {
            promotionDialog.dismiss();
        }
        promotionDialog = (PromotionPicker) new PromotionPicker(context).setTitle("请选择参与的活动");
        promotionDialog.setCallback(new ListDialogBase.ItemSelectListener<Promotion>() {
            @Override
            public void onItemSelected(Promotion promotion) {
                if (view == null) {
                    return;
                }
                if (promotion == null) {
                    return;
                }
                // Order matters: the choice is recorded on the cart, campaign pricing is applied,
                // goods are recounted, and only then is the UI refreshed.
                PromotionPricer.selectPromotion(cart, promotion);
                applyPromotion(view, cart);
                cart.censusAccountGoods(null);
                view.refreshUI();
            }
        });
        promotionDialog.setItems(cart.getPromoOpt());
        promotionDialog.show();
    }

    /**
     * Recalculates the chosen campaign over all cart goods. Failures are only logged, so the rest
     * of the selection flow still runs with the cart as it stands.
     */
    private void applyPromotion(AbstractCartContract.AbstractCartView view, Cart cart) {
        if (view == null) {
            return;
        }
        if (cart.getPromoPitchOn() != null && !ListUtils.isEmpty(cart.getAllAccountGoods())) {
            try {
                PromotionProxy.getInstance().calculateCampaign(cart.getAllAccountGoods(), cart.getPromoPitchOn());
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
        // For this promotion type the number of order gifts decides the outcome. With none, the
        // choice is cleared. With exactly one, that gift is applied directly. With several, the
        // user picks from the free-gift list.
        if (cart.getPromoPitchOn() != null && cart.getPromoPitchOn().getType() == 14) {
            List<AccountGoods> gifts = PromotionPricer.findOrderGifts(cart.getPromoPitchOn());
            if (ListUtils.isEmpty(gifts)) {
                PromotionPricer.clearPitchOn(cart);
            } else if (gifts.size() == 1) {
                CartHelper.refreshCart(view, cart, gifts.get(0));
            } else {
                // Here the view must also be a Fragment, since its context is used to build the
                // dialog.
                showFreeGiftDialog(((Fragment)view).getContext(), view, cart);
            }
        }
    }

    /**
     * Lists the order gifts of the cart's current promotion and applies the one the user picks.
     */
    public void showFreeGiftDialog(Context context, final AbstractCartContract.AbstractCartView view, final Cart cart) {
        // Created anew on each show for the current context, view and cart. The list is loaded
        // from the current promotion.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        giftDialog = (AccountGoodsAdapter) new AccountGoodsAdapter(context).setTitle("请选择赠送商品");
        giftDialog.setListener(new ListDialogBase.ItemSelectListener<AccountGoods>() {
            @Override
            public void onItemSelected(AccountGoods item) {
                if (view == null) {
                    return;
                }
                // Ignores a pick once the cart no longer has a promotion with a full-free rule,
                // for example after it was cleared while the list was open.
                if (cart.getPromoPitchOn() == null || cart.getPromoPitchOn().getOrderFullFreeRule() == null) {
                    return;
                }
                // A null pick clears the promotion only when no gift has been chosen yet; with a
                // gift already chosen, the cart is left unchanged.
                if (item != null) {
                    CartHelper.refreshCart(view, cart, item);
                } else if (cart.getGiftsPitchOn() == null){
                    PromotionPricer.clearPitchOn(cart);
                    cart.censusAccountGoods(null);
                    view.refreshUI();
                }
            }
        });
        giftDialog.setItems(PromotionPricer.findOrderGifts(cart.getPromoPitchOn()));
        DialogUtils.showDialog(giftDialog);
    }

    /**
     * 显示价格异常对话框
     *
     * @param activity      activity
     * @param goods         商品
     * @param cartPresenter 购物车Presenter
     */
    public void showPriceChangeDialog(Activity activity, final AccountGoods goods, final AbstractCartContract.AbstractCartPresenter cartPresenter) {
        // Only a finishing activity is checked here; a destroyed one is not checked.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BusinessDialog.create(2)
                .setContent(activity.getResources().getString(R.string.business_goods_price_change))
                .setConfirmListener((dialog, which) -> {
                    // The current price is reset to 0 before the item is added again through the
                    // presenter, and the listener closes the dialog itself.
                    goods.setCurrentPrice(0);
                    cartPresenter.addItem(goods);
                    dialog.dismiss();
                })
                .build(activity);
    }

    /**
     * 处理在实时库中查不到商品的情况
     *
     * @param product     商品
     * @param isWeighBusiness 是否处在称重收银模块
     */
    public void handleUnmatchedProduct(GoodsStandardProduct product, boolean isWeighBusiness) {
        // In weighing checkout only a toast is shown. Elsewhere an event carrying the product is
        // posted, so a listener can offer quick creation of the item.
        if (isWeighBusiness) {
            UiUtils.showFormattedToast(R.string.business_cart_can_not_find_goods);
        } else { //不处在称重收银模块,可以跳转到快速创建商品页面
            EventBus.post("event_key_show_add_goods_dialog", product);
        }
    }

    /**
     * 编辑商品
     *
     * @param cart          Cart
     * @param goods         商品
     * @param cartPresenter CartPresenter
     */
    public void editGoods(Cart cart, AccountGoods goods, CartPresenter cartPresenter, FragmentManager fragmentManager) {
        if (goods == null) {
            return;
        }
        // Items sold by weight barcode cannot have their quantity edited; the guard shows a
        // message and no edit dialog opens.
        if (goods.isWeighBarcode()) {
            CartQuantityGuard.getInstance().showUnsupportedQuantityEdit();
            return;
        }
        showGoodsEditDialog(cart, goods, true, cartPresenter, fragmentManager);
    }

    public void showGoodsEditDialog(final Cart cart, final AccountGoods goods, final boolean autoFocus, final CartPresenter cartPresenter, FragmentManager fragmentManager) {
        if (goods == null) {
            return;
        }
        // A Welfare item that has no gift attached is turned back into Regular before the dialog
        // reads it.
        if (goods.getGift() == null && goods.getType() == AccountGoods.Type.Welfare) {
            goods.setType(AccountGoods.Type.Regular);
        }
        // Cart input stays off until onConfirm or onClosed turns it back on.
        CartHelper.setEnabled(false);
        final CartGoodsEditDialog goodsEditDialog = CartGoodsEditDialog.newInstance(goods);
        goodsEditDialog.setCallback(new CartGoodsEditDialog.Callback2() {
            @Override
            public void onConfirm(double count, double sellPrice, AccountGoods.Type type) {
                CartHelper.setEnabled(true);
                updateGoodsCount(cart, goods, count, sellPrice, type);
                // The business timing report is sent only when autoFocus is true, which is the
                // case on the editGoods path.
                if (autoFocus) {
                    PayTimingTracker.getInstance().reportBusiness(goodsEditDialog.getContext());
                }
            }

            @Override
            public void onClosed() {
                CartHelper.setEnabled(true);
                // Closing the dialog with a count of zero or less removes the item from the cart.
                if (goods.getCount() <= 0) {
                    cartPresenter.removeItem(goods);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling removes the item whatever its count, and reports the click with this
                // page key.
                String generatePageInfoKey = AppUtil.generatePageInfoKey(this);
                cartPresenter.removeItem(goods);
                StatisticsReporter.reportClick(generatePageInfoKey, "b_622rptvg", null, "c_lxqxyv2o");
            }
        });
        goodsEditDialog.setAutoFocus(autoFocus);
        goodsEditDialog.show(fragmentManager, "GoodsEditDialog");
    }

    //更新购物车商品数量
    public void updateGoodsCount(Cart cart, AccountGoods goods, double count, double sellPrice, AccountGoods.Type type) {
        if (goods == null) {
            return;
        }
        // A count of zero or less removes the item at once; no snapshot is taken and no price or
        // type change is applied.
        if (count <= 0) {
            cart.removeItem(goods);
            return;
        }

        // Snapshot taken before any change, so the item can be restored if the cart exceeds its
        // price limit at the end.
        AccountGoodsMemento accountGoodsMemento = AccountGoodsMemento.getNewMemento(goods);

        boolean ignoreTypeChange = !isTypeChangeAllowed(goods, type);
        // The count to compare includes the attached second-discount item. For example, 2 plus 1
        // gives 3: a dialog count of 3 means no change and only updateCart runs, while 4 goes
        // through updateCartItem.
        double newGoodsCount = goods.getCount();
        if (goods.getSecondDiscountGoods() != null) {
            newGoodsCount += goods.getSecondDiscountGoods().getCount();
        }
        // Compared with a tolerance, because exact equality on doubles could report a change where
        // there is none.
        boolean isCountChanged = Math.abs(count - newGoodsCount) > 0.0000001D;
        boolean canModifyPrice = goods.canModifyPrice();
        // 去掉第二件折扣商品，使用最新的promotion重新计算
        AccountGoods secondDiscountGoods = goods.getSecondDiscountGoods();
        // The reference is captured first, so the cart can still delete the second-discount item
        // after it is detached.
        goods.setSecondDiscountGoods(null);
        cart.delAccountGoods(secondDiscountGoods);

        // The two branches differ only in whether the price is rewritten after the count is set.
        if (canModifyPrice) {
            goods.setCount(count);
            // 顺序需要在setCount之后，setType之前，切不可颠倒
            changeGoodsPrice(cart, goods, sellPrice);
            // A non-null type is written, and the promotion re-evaluated, only when
            // isTypeChangeAllowed returned false.
            if (type != null && ignoreTypeChange) {
                goods.setType(type);
            }
            if (ignoreTypeChange) {
                cart.changeGoodsPromotion(goods);
            }
            if (isCountChanged) {
                cart.updateCartItem(goods);
            } else {
                cart.updateCart();
            }
        } else {
            goods.setCount(count);
            if (type != null && ignoreTypeChange) {
                goods.setType(type);
            }
            if (ignoreTypeChange) {
                cart.changeGoodsPromotion(goods);
            }
            if (isCountChanged) {
                cart.updateCartItem(goods);
            } else {
                cart.updateCart();
            }
        }

        // back to memorial if through the limit
        if (cart.isOverPriceLimit()) {
            accountGoodsMemento.resetAccountGoods(goods);
            cart.updateCartItem(goods);
        }
    }

    //判断是否允许变更商品类型
    private boolean isTypeChangeAllowed(AccountGoods accountGoods, AccountGoods.Type type) {
        // Returns false only when a type is given, it differs from the current type, and the
        // change is not Modify to Regular. For example, Modify to Regular gives true, Regular to
        // Modify gives false, and a null type gives true.
        if (type != null && type != accountGoods.getType()
                && (type != AccountGoods.Type.Regular || accountGoods.getType() != AccountGoods.Type.Modify)) {
            return false;
        } else {
            return true;
        }
    }

    //更改商品价格，并提示是否超出收银的金额限制
    private boolean changeGoodsPrice(Cart cart, AccountGoods accountGoods, double price) {
        AccountGoodsMemento accountGoodsMemento = AccountGoodsMemento.getNewMemento(accountGoods);
        // If the rounded price equals the selling price, the item goes back to Regular. A
        // temporary item stays Regular and the new price also becomes its selling price. Any other
        // item becomes Modify with the new price as its modify price.
        if (MoneyUtils.roundToCents(price) == accountGoods.getSellingPrice()) {
            accountGoods.setType(AccountGoods.Type.Regular);
            accountGoods.setCurrentPrice(accountGoods.getSellingPrice());
        } else if (accountGoods.isTempGoods()) {
            accountGoods.setType(AccountGoods.Type.Regular);
            accountGoods.setModifyPrice(MoneyUtils.roundToCents(price));
            accountGoods.setCurrentPrice(accountGoods.getModifyPrice());
            accountGoods.setSellingPrice(accountGoods.getModifyPrice());
        } else {
            accountGoods.setModifyPrice(MoneyUtils.roundToCents(price));
            accountGoods.setType(AccountGoods.Type.Modify);
            accountGoods.setCurrentPrice(accountGoods.getModifyPrice());
        }
        // If the change pushes the cart over its limit, a toast is shown, the item is restored
        // from the snapshot and false is returned; updateGoodsCount does not read this result.
        if (cart.isOverPriceLimit()) {
            UiUtils.showFormattedToast(R.string.business_cart_money_limit);
            accountGoodsMemento.resetAccountGoods(accountGoods);
            return false;
        }
        return true;
    }

    //清空购物车确认弹框
    public void showClearCartDialog(Activity activity, Cart cart, CartPresenter cartPresenter) {
        // An empty cart shows only a toast and never disables the cart.
        if (cart.getItemCount() > 0) {
            // The dismiss listener turns cart input back on whether the user confirms or cancels.
            CartHelper.setEnabled(false);
            try {
                BusinessDialog.create(1)
                        .setRightListener((dialog, which) -> {
                            dialog.dismiss();
                            cartPresenter.clear();
                        })
                        .setDismissListener(dialog -> CartHelper.setEnabled(true))
                        .setRightText(AppUtils.getString2(R.string.business_cart_confirm_clear))
                        .setContentWithColor(AppUtils.getString2(R.string.business_cart_confirm_clear_msg, cart.getTotalCount()),
                                AppUtils.getColor(R.color.widgetTitleColor))
                        .build(activity);
            } catch (Exception e) {
                // A failure while building the dialog is logged and not rethrown, and the cart is
                // enabled again.
                CartHelper.setEnabled(true);
                LogUtils.logError("showClearDialog", e);
            }
        } else {
            UiUtils.showFormattedToast(R.string.business_cart_cart_cleared);
        }
    }

    /**
     * 取消选择赠品对话框
     */
    public void dismissGiftDialog(Cart cart) {
        // Closes the free-gift list only when the cart has no promotion with a full-free rule; a
        // null cart counts as having none.
        if ((cart == null || cart.getPromoPitchOn() == null || cart.getPromoPitchOn().getOrderFullFreeRule() == null)
                && giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }

    /**
     * 促销赠品对话框是否展示中
     */
    public boolean isGiftDialogShowing() {
        // True only while the last free-gift list created here is on screen.
        return giftDialog != null && giftDialog.isShowing();
    }
}
