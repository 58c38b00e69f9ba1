/*
 * Drives a goods-editing screen by turning view requests into reactive calls on the goods,
 * category and unit manager singletons and the goods API, then pushing each result back to the
 * View2 through getMvpView(). Each request is registered through addSubscription and observed on
 * the Android main thread, so its callbacks may touch the view. Each request splits into success,
 * HTTP-failure and business-error handlers, and every HTTP failure shows the same network-error
 * toast. The one shared state is lastBarcode: the two barcode requests set it, a successful
 * standard-product add clears it, and searchGoods reads it to skip looking up the barcode just
 * generated. Requests that leave a progress dialog open dismiss it first in each of their
 * callbacks.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.BaseSubscriber;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApiClient;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.goods.data.manager.UnitManager;
import com.sankuai.erp.retail.business.hardware.utils.LabelTemplateConfigStore;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 编辑商品的Presenter,主要完成：
 * <p>
 * 1、生成条码
 * 2、商品保存
 * 3、标签打印
 * 4、商品查询
 * 5、及一些业务查询商品分类、计量单位相关的方法
 */
public class GoodsEditPresenter extends BasePresenter<GoodsContract.View2> implements GoodsContract.Presenter {

    /**
     * Most recent barcode emitted by generateBarcode in refresh or createMvpView; null at start
     * and again after saveStandardProduct succeeds. searchGoods compares incoming barcodes against
     * it, so feeding the freshly generated code back into the search does not start a lookup.
     */
    private String lastBarcode;

    @Override
    public void refresh() {
        // Requests a new barcode and records it in lastBarcode before handing it to showMessage,
        // so a later searchGoods on the same value is skipped. Unlike createMvpView, no dialog is
        // dismissed and nothing is printed afterwards.
        addSubscription(GoodsManager.getInstance().generateBarcode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onSuccess(String barcode) {
                        lastBarcode = barcode;
                        getMvpView().showMessage(barcode);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        // A business error with an empty message is dropped silently here: no
                        // toast and no log entry.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void createMvpView() {
        // Same barcode request as refresh, but GoodsRefreshAction, built with this presenter, runs
        // when the subscription starts, before the request goes out. On success the flow continues
        // into saveGoods for the view's current goods.
        addSubscription(GoodsManager.getInstance().generateBarcode()
                .doOnSubscribe(new GoodsRefreshAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onSuccess(String barcode) {
                        // Dismissed before anything else, so the dialog closes on every outcome,
                        // whether or not a label print follows.
                        getMvpView().dismissProgressDialog();
                        lastBarcode = barcode;
                        getMvpView().showMessage(barcode);
                        // When getCurrentGoods(false) yields null, only the barcode is shown and
                        // no label is printed; otherwise the same lookup is repeated to get the
                        // goods that is printed.
                        if (getMvpView().getCurrentGoods(false) != null) {
                            saveGoods(getMvpView().getCurrentGoods(false));
                        }
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        getMvpView().dismissProgressDialog();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    /**
     * Opens the barcode progress dialog; each callback of the createMvpView request calls
     * dismissProgressDialog, so this pairs with that request.
     */
    public final void showBarcodeProgress() {
        getMvpView().showProgressDialog(R.string.business_goods_tip_get_barcode_ing, true);
    }

    /**
     * Prints one label for the given goods rather than sending anything over the network. The
     * template name from LabelTemplateConfigStore chooses which RetailPrintHelper routine runs,
     * and the amount is fixed at 1.
     */
    @Override
    public void saveGoods(Goods goods) {
        String template = LabelTemplateConfigStore.getCurrentTemplateName();
        // An empty or null template name is replaced before the switch. Besides choosing a
        // default, this keeps the String switch from throwing NullPointerException on a null name.
        if (TextUtils.isEmpty(template)) {
            template = "普通商品";
        }
        int amount = 1;
        // Example: template "货架标签(大)" calls printLabelWithTemplate(goods, "50*30", 1), and "烘焙标签"
        // calls printBakeLabel(goods, 1, -1L). The "普通商品" and "称重商品" cases and any unrecognised
        // name all end in printNormalGoods(goods, 1, -1L).
        switch (template) {
            case "货架标签":
                RetailPrintHelper.printLabelWithTemplate(goods, "40*30", amount);
                break;
            case "货架标签(大)":
                RetailPrintHelper.printLabelWithTemplate(goods, "50*30", amount);
                break;
            case "小商品":
                RetailPrintHelper.printSmallGoods(goods, amount);
                break;
            case "普通商品":
                RetailPrintHelper.printNormalGoods(goods, amount, -1L);
                break;
            case "烘焙标签":
                RetailPrintHelper.printBakeLabel(goods, amount, -1L);
                break;
            case "称重商品":
                RetailPrintHelper.printNormalGoods(goods, amount, -1L);
                break;
            case "货架标签(80*40)":
                RetailPrintHelper.printShelfLabel80x40(goods, amount);
                break;
            default:
                RetailPrintHelper.printNormalGoods(goods, amount, -1L);
        }
    }

    @Override
    public void saveStandardProduct(GoodsStandardProduct goods) {
        // Submits the standard product through addGoods; the Goods emitted back is what the view
        // shows. The dialog opened here is closed by each callback before anything else.
        getMvpView().showProgressDialog(R.string.business_goods_tip_add_goods_ing, true);
        addSubscription(GoodsManager.getInstance().addGoods(goods)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Goods>() {
                    @Override
                    public void onSuccess(Goods goods) {
                        // Clearing lastBarcode once the goods exists means a later searchGoods on
                        // the barcode that was just used is no longer skipped and does query
                        // again.
                        lastBarcode = null;
                        getMvpView().dismissProgressDialog();
                        getMvpView().showGoods(goods);
                        // Success and failure both log under the add_goods tag, so the two
                        // outcomes can be matched up.
                        BusinessLogger.defaultInstance.logNormal("add_goods");
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        getMvpView().dismissProgressDialog();
                        // 52200: the category no longer exists; 52103: the category has changed
                        if (errorCode == 52200) {
                            getMvpView().shortToast(R.string.business_goods_tip_goods_category_not_exist_reselect);
                            getMvpView().showLoading();
                            return;
                        } else if (errorCode == 52103) {
                            getMvpView().shortToast(R.string.business_goods_tip_goods_category_changed_reselect);
                            getMvpView().showLoading();
                            return;
                        } else if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }

                        // Reached for every other business error, including one with an empty
                        // message that showed no toast. Example: errorCode 500 with an empty
                        // message shows nothing but is still logged, with an empty detail.
                        BusinessLogger.defaultInstance.logSmellWithDetails("add_goods",
                                "添加商品业务错误", errorMessage);

                    }
                }));
    }

    @Override
    public void filterGoods(Map<String, Object> goodsDiff) {
        // Sends only a map of changed fields to updateGoodsDiff; the caller decides which keys go
        // in. The error handling mirrors saveStandardProduct, with the same two early-return
        // codes, but logs under edit_goods.
        getMvpView().showProgressDialog(R.string.business_goods_tip_update_goods_ing, true);
        addSubscription(GoodsManager.getInstance().updateGoodsDiff(goodsDiff)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Goods>() {
                    @Override
                    public void onSuccess(Goods goods) {
                        getMvpView().dismissProgressDialog();
                        // The view receives the Goods emitted by updateGoodsDiff, not the
                        // submitted map, so it shows the whole record after the change is applied.
                        getMvpView().showGoodsDetail(goods);
                        BusinessLogger.defaultInstance.logNormal("edit_goods");
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        getMvpView().dismissProgressDialog();
                        // 52200: the category no longer exists; 52103: the category has changed
                        if (errorCode == 52200) {
                            getMvpView().shortToast(R.string.business_goods_tip_goods_category_not_exist_reselect);
                            getMvpView().showLoading();
                            return;
                        } else if (errorCode == 52103) {
                            getMvpView().shortToast(R.string.business_goods_tip_goods_category_changed_reselect);
                            getMvpView().showLoading();
                            return;
                        } else if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                        BusinessLogger.defaultInstance.logSmellWithDetails("edit_goods",
                                "编辑商品业务错误", errorMessage);
                    }
                }));
    }

    @Override
    public void exportGoods() {
        // Loads the full category list and passes it to showCategories unchanged, even when it is
        // empty; no filtering or default selection happens here, unlike openUnitPicker.
        addSubscription(GoodsCategoryManager.getInstance().fetchCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<GoodsCategory>>() {
                    @Override
                    public void onSuccess(List<GoodsCategory> categories) {
                        getMvpView().showCategories(categories);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void importGoods() {
        // Loads the unit list and hands it straight to showUnits; no progress dialog is shown and
        // no presenter state changes.
        addSubscription(UnitManager.getInstance().getUnitList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Unit>>() {
                    @Override
                    public void onSuccess(List<Unit> units) {
                        getMvpView().showUnits(units);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void addGoods() {
        // Takes the unit emitted by observeFirstUnit and shows it with showUnit; no progress
        // dialog is shown and no presenter state changes.
        addSubscription(UnitManager.getInstance().observeFirstUnit()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Unit>() {
                    @Override
                    public void onSuccess(Unit unit) {
                        getMvpView().showUnit(unit);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void openCategoryPicker() {
        // Takes the unit emitted by observeLastUnit and shows it with showUnitDetail, with the
        // same plain error handling as the other lookups.
        addSubscription(UnitManager.getInstance().observeLastUnit()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Unit>() {
                    @Override
                    public void onSuccess(Unit unit) {
                        getMvpView().showUnitDetail(unit);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void searchGoods(String barcode) {
        // Queries only a non-empty barcode that differs from lastBarcode. Example: after refresh
        // generates "A", searchGoods("A") only logs and searchGoods("B") queries. Once
        // saveStandardProduct succeeds, lastBarcode is null, so searchGoods("A") queries too.
        if (!TextUtils.isEmpty(barcode) && !TextUtils.equals(barcode, lastBarcode)) {
            Logger.logVerbose("查询商品&标品");

            addSubscription(GoodsManager.getInstance().loadStandardProduct(barcode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<GoodsStandardProduct>() {

                        @Override
                        public void onSuccess(GoodsStandardProduct goodsStandardProduct) {
                            // A found Goods takes priority over a standard product. If both are
                            // present, the barcode is reported as a duplicate and
                            // showStandardProduct is not called. A null result, or one holding
                            // neither part, only writes a verbose log and leaves the view
                            // unchanged.
                            if (goodsStandardProduct != null
                                    && (goodsStandardProduct.getGoods() != null
                                    || goodsStandardProduct.getStandardProduct() != null)) {
                                if (goodsStandardProduct.getGoods() != null) {
                                    getMvpView().shortToast(R.string.business_goods_tip_barcode_duplicate);

                                } else if (goodsStandardProduct.getStandardProduct() != null) {
                                    getMvpView().showStandardProduct(goodsStandardProduct);
                                }
                            } else {
                                Logger.logVerbose("没有搜索到商品&标品");
                            }
                        }

                        @Override
                        public void onHttpException(Throwable e) {
                            getMvpView().shortToast(R.string.business_network_error);
                        }

                        @Override
                        public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                getMvpView().shortToast(errorMessage);
                            }
                        }
                    }));
        } else {
            Logger.logVerbose("条码为空、搜索的条码和生成的条码相同");
        }
    }

    @Override
    public void loadGoods(Long productId) {
        // Fetches a single category by the given id and shows it with showCategoryDetail. The id
        // goes to fetchCategoryById as passed, without any check.
        addSubscription(GoodsCategoryManager.getInstance().fetchCategoryById(productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GoodsCategory>() {
                    @Override
                    public void onSuccess(GoodsCategory goodsCategory) {
                        getMvpView().showCategoryDetail(goodsCategory);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void deleteGoods(Long productId) {
        // Resolves a unit by the given id through observeUnitById and hands it to selectUnit; no
        // dialog is shown and no presenter state changes.
        addSubscription(UnitManager.getInstance().observeUnitById(productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Unit>() {
                    @Override
                    public void onSuccess(Unit unit) {
                        getMvpView().selectUnit(unit);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void selectGoods(Long productId) {
        // Removes one goods record through the batch API by wrapping the id in a one-element
        // immutable list. On success the view switches to its empty state. This is the only
        // progress dialog here opened with false as its second argument.
        getMvpView().showProgressDialog(R.string.business_goods_tip_delete_ing, false);
        addSubscription(GoodsManager.getInstance().batchDeleteGoods(Collections.singletonList(productId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        // Dismissed first in each callback, so the dialog never stays up after the
                        // delete request finishes, whatever the result.
                        getMvpView().dismissProgressDialog();
                        getMvpView().showEmptyView();
                        BusinessLogger.defaultInstance.logNormal("delete_goods");
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().dismissProgressDialog();
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        getMvpView().dismissProgressDialog();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                        // Every business error of the delete is logged here. Unlike the add and
                        // edit paths, no error code causes an early return.
                        BusinessLogger.defaultInstance.logSmellWithDetails("delete_goods",
                                "删除商品业务错误", errorMessage);
                    }
                }));
    }

    @Override
    public void downloadTemplate() {
        // Fetches the barcode-scale filling data from a URL built by appending the path directly
        // to HostConfig.getAdminHost(). No separator is inserted, so the host string itself must
        // end where the path can follow.
        addSubscription(GoodsApiClient.getInstance().getGoodsApi().barcodeScaleFillings(
                HostConfig.getAdminHost() + "api/v1/goods/barcode-scale-fillings")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BarcodeScaleFillings>() {
                    @Override
                    public void onSuccess(BarcodeScaleFillings barcodeScaleFillings) {
                        // The whole BarcodeScaleFillings result goes to showBarcodeScale as
                        // received.
                        getMvpView().showBarcodeScale(barcodeScaleFillings);
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }

    @Override
    public void openUnitPicker() {
        // Fetches the category list and shows a single default category as detail, rather than the
        // whole list that exportGoods shows.
        addSubscription(GoodsCategoryManager.getInstance().fetchCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<GoodsCategory>>() {
                    @Override
                    public void onSuccess(List<GoodsCategory> categories) {
                        // Pick the first category, or its first child if it has any
                        if (CollectionUtils.isNoneEmpty(categories)) {
                            GoodsCategory goodsCategory = categories.get(0);
                            // Only one level is descended, and a child's own children are ignored.
                            // Example: categories [Food with children [Fruit, Veg], Drink] show
                            // Fruit, while [Drink with no children] shows Drink.
                            if (CollectionUtils.isNoneEmpty(goodsCategory.getChildren())) {
                                goodsCategory = goodsCategory.getChildren().get(0);
                            }
                            getMvpView().showCategoryDetail(goodsCategory);
                        }
                    }

                    @Override
                    public void onHttpException(Throwable e) {
                        getMvpView().shortToast(R.string.business_network_error);
                    }

                    @Override
                    public void onBusinessError(Throwable e, int errorCode, String errorMessage) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            getMvpView().shortToast(errorMessage);
                        }
                    }
                }));
    }
}
