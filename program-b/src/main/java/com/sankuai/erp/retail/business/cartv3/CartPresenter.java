/*
 * Presenter for the retail checkout cart, built on AbstractCartPresenterImpl. It keeps a typed
 * Cart (cart2) pointing at the same object as the base class's cart, so Cart-only calls need no
 * cast. A scanned code is looked up on the io scheduler and returned on the main thread through
 * ScanGoodsAction into addScannedGoods, which adds known goods or opens the unmatched-product
 * dialog. Count and price changes are applied first and then checked against the cart's price
 * limit, with a rollback when it is exceeded. saveOrder parks a filled cart in CartManager3 and
 * starts an empty one.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.abstractcart.AbstractCartPresenterImpl;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCart;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCartItem;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AccountGoodsMemento;
import com.sankuai.erp.retail.business.cartv3.manager.CartDialogManager;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.StandardProduct;
import com.sankuai.erp.retail.business.data.manager.CartManager3;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayTimingTracker;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

import rx.android.schedulers.AndroidSchedulers;

public class CartPresenter extends AbstractCartPresenterImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to each Cart that saveOrder creates and to the unmatched-product dialog, so a fresh
     * cart keeps the same price-editing mode.
     */
    private boolean priceEditable;
    /**
     * Same object as the base class's cart. The constructor, setCart and saveOrder each update
     * both together, and the methods below rely on cart2 being non-null.
     */
    private Cart cart2;

    /**
     * Sets the base cart and cart2 from the same Cart, so cart2 is usable as soon as the presenter
     * exists.
     */
    public CartPresenter(Cart cart, boolean priceEditable) {
        if (PatchProxy.isSupport(new Object[]{cart, new Byte(priceEditable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7b94d525c874ee181a69de9b51efa7ee", 6917529027641081856L, new Class[]{Cart.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart, new Byte(priceEditable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7b94d525c874ee181a69de9b51efa7ee", new Class[]{Cart.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setCart(cart);
        this.cart2 = cart;
        this.priceEditable = priceEditable;
    }

    /**
     * Keeps cart2 in step whenever the cart is swapped from outside. An argument that is not a
     * Cart throws ClassCastException at the cast, after super.setCart has already run.
     */
    @Override
    public <T extends AbstractCart> void setCart(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "9695ad6f981e0a6f6bbc317a4abd802f", 4611686018427387904L, new Class[]{AbstractCart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "9695ad6f981e0a6f6bbc317a4abd802f", new Class[]{AbstractCart.class}, Void.TYPE);
            return;
        }
        super.setCart(t);
        this.cart2 = (Cart) t;
    }


    /**
     * Returns true only when a view exists, the cart holds at least one item and CartManager3 is
     * not full. In that case the cart is stored and replaced by an empty one. Otherwise a toast
     * names the reason (no goods or cart limit) and false is returned. Any exception is logged
     * with its message and also gives false.
     */
    public boolean saveOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de6753d6e26ee52c521f05baef42dc66", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de6753d6e26ee52c521f05baef42dc66", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Checked first because the replacement Cart is built from the view cast to
        // BaseCartFragmentV3.
        if (this.view == null) {
            return false;
        }
        try {
            if (cart2.getItemCount() > 0) {
                if (!CartManager3.getInstance().isFull()) {
                    // Member fields are wiped first, so a saved cart carries a member only when
                    // one is logged in at this moment.
                    cart2.clearMember();
                    if (MemberServiceLoader.loadService().getLoginMember() != null) {
                        cart2.setMemberMobile(MemberServiceLoader.loadService().getLoginMember().mobile);
                        cart2.setMemberName(MemberServiceLoader.loadService().getLoginMember().customerName);
                        cart2.setCustomerId(MemberServiceLoader.loadService().getLoginMember().customerId);
                        // Logging out after copying binds the member to the saved order and leaves
                        // the next cart without one.
                        MemberServiceLoader.loadService().logout();
                    }

                    // Order matters: the filled cart goes to CartManager3 before cart2 is
                    // replaced. The base class then points at the new cart, and clear() runs only
                    // after that swap.
                    CartManager3.getInstance().addCart(cart2);
                    cart2 = new Cart((BaseCartFragmentV3) this.view, priceEditable);
                    super.setCart(cart2);
                    this.clear();
                    return true;
                } else {
                    UiUtils.showFormattedToast(R.string.business_cart_limit);
                }
            } else {
                UiUtils.showFormattedToast(R.string.business_cart_no_goods);
            }
            // Reached only on the two refusal paths; the success path has already returned.
            BusinessLogger.defaultInstance.logNormalWithExtra("cart_save_order", "102");
        } catch (Exception e) {
            LogUtils.logError(e);
            BusinessLogger.defaultInstance.logSmellWithDetails("cart_save_order", "102", "存单异常;" + e.getMessage());
        }
        return false;
    }

    /**
     * Its only action is opening the cash drawer through RetailPrintHelper; no cart data is
     * touched here.
     */
    public void clearTempData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "054017324141f265dbc853260d9a99a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "054017324141f265dbc853260d9a99a1", new Class[0], Void.TYPE);
            return;
        }
        RetailPrintHelper.openCashDrawer();
    }

    /**
     * Starts an asynchronous lookup and returns at once; the result arrives later through
     * addScannedGoods.
     */
    public void searchGoodsByCode(final String barcode) {
        if (PatchProxy.isSupport(new Object[]{barcode}, this, changeQuickRedirect, false, "f03a8804280e9a6cede90988da171d61", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barcode}, this, changeQuickRedirect, false, "f03a8804280e9a6cede90988da171d61", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // While CartHelper reports the cart disabled, the scan is dropped without a lookup or a
        // toast.
        if (!CartHelper.isEnabled()) {
            return;
        }

        // The query runs on the io scheduler and its result is delivered on the Android main
        // thread to ScanGoodsAction, which keeps this barcode. Errors go to ErrorLogAction and are
        // only logged, so a failed lookup shows the user nothing.
        GoodsManager.getInstance().loadStandardProduct(barcode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ScanGoodsAction(this, barcode), ErrorLogAction.INSTANCE);
    }

    /**
     * Handles a lookup result on the main thread. A null result, or one without goods, goes to the
     * standard-product path when the code is long enough; otherwise the user is asked to rescan.
     * For example "123" gives the rescan toast, while "1234" reaches addGoodsByCode.
     */
    public final void addScannedGoods(String barcode, GoodsStandardProduct goodsStandardProduct) {
        if (PatchProxy.isSupport(new Object[]{barcode, goodsStandardProduct}, this, changeQuickRedirect, false, "293f7668b39382da3fece179798d6026", 4611686018427387904L, new Class[]{String.class, GoodsStandardProduct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barcode, goodsStandardProduct}, this, changeQuickRedirect, false, "293f7668b39382da3fece179798d6026", new Class[]{String.class, GoodsStandardProduct.class}, Void.TYPE);
            return;
        }

        //扫码存在于商品库中
        if (goodsStandardProduct == null || goodsStandardProduct.getGoods() == null) {
            if (isValidBarcode(barcode)) {
                addGoodsByCode(goodsStandardProduct, barcode);
            } else {
                UiUtils.showFormattedToast(R.string.business_rescan);
            }
        } else {
            // A new AccountGoods is built for each scan, so scanning the same code twice hands two
            // separate objects to addItem.
            AccountGoods goods = new AccountGoods(goodsStandardProduct.getGoods());
            // A false return from inflateWeighInfo skips the add entirely; the barcode, view and
            // presenter are all passed so that it can decide.
            if (goods.inflateWeighInfo(barcode, goodsStandardProduct,
                    (CartPresenterTypes.PresenterContract) view, this)) {
                addItem(goods);
            }
        }
    }

    /**
     * Only a length check (non-null and at least 4 characters); the characters and any check digit
     * are not examined.
     */
    private boolean isValidBarcode(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "22b4abbf4ae9ee3151836790ac46f16c", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "22b4abbf4ae9ee3151836790ac46f16c", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return code != null && code.length() >= 4;
    }

    /**
     * Prepares a placeholder for a code with no goods record and hands it to CartDialogManager. It
     * returns quietly without a view, and shows a not-found toast when there is no network, before
     * anything is built.
     */
    private void addGoodsByCode(GoodsStandardProduct goodsStandardProduct, String barcode) {
        if (PatchProxy.isSupport(new Object[]{goodsStandardProduct, barcode}, this, changeQuickRedirect, false, "05f17921444e652eef12f087b17991d2", 4611686018427387904L, new Class[]{GoodsStandardProduct.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsStandardProduct, barcode}, this, changeQuickRedirect, false, "05f17921444e652eef12f087b17991d2", new Class[]{GoodsStandardProduct.class, String.class}, Void.TYPE);
            return;
        }
        if (this.view == null) {
            return;
        }
        //网络无法连接，无法获取信息
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            UiUtils.showFormattedToast(R.string.business_cart_can_not_find_goods);
            return;
        }

        // Both a null result and one lacking a StandardProduct are completed with a
        // StandardProduct that holds only the scanned code as its EAN, so handleUnmatchedProduct
        // always gets both objects. An existing StandardProduct is kept and its EAN is not
        // overwritten.
        if (goodsStandardProduct == null) {
            goodsStandardProduct = new GoodsStandardProduct();
        }
        if (goodsStandardProduct.getStandardProduct() == null) {
            StandardProduct standardProduct = new StandardProduct();
            standardProduct.setEanCode(barcode);
            goodsStandardProduct.setStandardProduct(standardProduct);
        }

        // 处理標品库中不存在的商品应展示的结果信息
        CartDialogManager.getInstance().handleUnmatchedProduct(goodsStandardProduct, priceEditable);
    }

    /**
     * Adds through the base class, then handles weighable goods. Goods that can be weighed but did
     * not come from a weigh barcode open the edit dialog on cart2; all other goods report business
     * timing straight away. The cast means the item must be an AccountGoods.
     */
    @Override
    public void addItem(AbstractCartItem cartItem) {
        if (PatchProxy.isSupport(new Object[]{cartItem}, this, changeQuickRedirect, false, "2e7380d65c720adb26e521885231ea69", 4611686018427387904L, new Class[]{AbstractCartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartItem}, this, changeQuickRedirect, false, "2e7380d65c720adb26e521885231ea69", new Class[]{AbstractCartItem.class}, Void.TYPE);
            return;
        }
        if (!CartHelper.isEnabled()) {
            return;
        }

        // Started before the add, so the timing includes it; it is reported either here or, for
        // weighable goods, elsewhere after editing.
        PayTimingTracker.getInstance().startBusiness();

        super.addItem(cartItem);

        AccountGoods goods = (AccountGoods) cartItem;
        if (goods.getCanWeigh() && !goods.isWeighBarcode()) {
            // Checked after super.addItem, so without a view the item is still added but no dialog
            // opens.
            if (this.view == null) {
                return;
            }
            CartDialogManager.getInstance().editGoods(cart2, goods, this, ((BaseCartFragmentV3) this.view).getFragmentManager());
        } else if (this.view != null) {
            PayTimingTracker.getInstance().reportBusiness(((BaseCartFragmentV3) this.view).getContext());
        }
    }

    /**
     * Goes straight to cart2 without calling super; the item must be an AccountGoods.
     */
    @Override
    public void updateItem(AbstractCartItem cartItem) {
        if (PatchProxy.isSupport(new Object[]{cartItem}, this, changeQuickRedirect, false, "ab1815df52bd02202d56b9fecfd7dde0", 4611686018427387904L, new Class[]{AbstractCartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartItem}, this, changeQuickRedirect, false, "ab1815df52bd02202d56b9fecfd7dde0", new Class[]{AbstractCartItem.class}, Void.TYPE);
            return;
        }
        cart2.updateCartItem((AccountGoods) cartItem);
    }

    public void refreshAllItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffbc2d18356ef87d4b92c3b2ddfe64a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffbc2d18356ef87d4b92c3b2ddfe64a0", new Class[0], Void.TYPE);
            return;
        }
        // Recomputes every item in the current cart2; after saveOrder that is the new, empty cart.
        cart2.updateAllCartItems();
    }

    /**
     * Applies the increment through the base class first, then checks the whole cart's limit. When
     * the limit is exceeded, the change is undone with cartItem.decrement() and a limit toast is
     * shown.
     */
    @Override
    public void increaseCount(AbstractCartItem cartItem, double increment) {
        if (PatchProxy.isSupport(new Object[]{cartItem, new Double(increment)}, this, changeQuickRedirect, false, "49431636402accbfb3bc7b6960b9d574", 4611686018427387904L, new Class[]{AbstractCartItem.class, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartItem, new Double(increment)}, this, changeQuickRedirect, false, "49431636402accbfb3bc7b6960b9d574", new Class[]{AbstractCartItem.class, Double.TYPE}, Void.TYPE);
            return;
        }
        super.increaseCount(cartItem, increment);
        //判断是否订单总额超限，超限则撤销上一步操作
        if (isOverPriceLimit()) {
            cartItem.decrement();
            UiUtils.showFormattedToast(R.string.business_cart_money_limit);
        }
    }

    public void refreshCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ceb89398c3d8261975e6d6e5d804b988", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ceb89398c3d8261975e6d6e5d804b988", new Class[0], Void.TYPE);
            return;
        }
        // Used by changeGoodsPrice when the promotion is not reloaded.
        cart2.updateCart();
    }

    /**
     * Sets a new unit price on accountGoods and returns whether it was kept. It returns false
     * without touching the item when there is no view. The price after MoneyUtils.roundToCents is
     * compared by exact equality with the selling price. Equal makes the item Regular at its
     * selling price. Any other value makes it Modify, with the rounded price as both modify and
     * current price.
     */
    public boolean changeGoodsPrice(AccountGoods accountGoods, double price, boolean check, boolean isReloadPromotion) {
        if (PatchProxy.isSupport(new Object[]{accountGoods, new Double(price), new Byte(check ? (byte) 1 : (byte) 0), new Byte(isReloadPromotion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2e314807927a883a52369e562e782eb3", 4611686018427387904L, new Class[]{AccountGoods.class, Double.TYPE, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{accountGoods, new Double(price), new Byte(check ? (byte) 1 : (byte) 0), new Byte(isReloadPromotion ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2e314807927a883a52369e562e782eb3", new Class[]{AccountGoods.class, Double.TYPE, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (view == null) {
            return false;
        }
        // Snapshot taken before any field changes, so a refused price can be restored in full.
        AccountGoodsMemento backup = AccountGoodsMemento.getNewMemento(accountGoods);

        //根据售价和原售价判断商品信息是改价还是原价
        if (MoneyUtils.roundToCents(price) == accountGoods.getSellingPrice()) {
            accountGoods.setType(AccountGoods.Type.Regular);
            accountGoods.setCurrentPrice(accountGoods.getSellingPrice());
        } else {
            accountGoods.setModifyPrice(MoneyUtils.roundToCents(price));
            accountGoods.setType(AccountGoods.Type.Modify);
            accountGoods.setCurrentPrice(accountGoods.getModifyPrice());
        }

        // The limit is checked only when check is true; passing false lets a price over the limit
        // stand. On refusal the memento restores the item, and no cart refresh or promotion reload
        // happens.
        if (check && isOverPriceLimit()) {
            UiUtils.showFormattedToast(R.string.business_cart_money_limit);
            backup.resetAccountGoods(accountGoods);
            return false;
        }

        //重新获取商品的活动行
        if (isReloadPromotion) {
            cart2.changeGoodsPromotion(accountGoods);
        } else {
            this.refreshCart();
        }
        return true;
    }

    /**
     * Delegates to the current cart2. Callers change the item first and ask afterwards, which is
     * why increaseCount and changeGoodsPrice must undo the change when this returns true.
     */
    public boolean isOverPriceLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b99d6f0d4043ca0ddef3e262b003cef8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b99d6f0d4043ca0ddef3e262b003cef8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return cart2.isOverPriceLimit();
    }
}
