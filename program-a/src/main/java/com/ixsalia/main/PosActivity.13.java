package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.db.util.DateUtil;
import com.ixsalia.entity.ProductStockInfoEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.module.coupon.model.viewmodel.DyCouponSharedViewModel;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.main.presenter.ProductPresenter2;
import com.ixsalia.member.select.PosSelectVipDialog;
import com.ixsalia.pos.QuickCreateProductDialog;
import com.ixsalia.pos.VipEntityConverter;
import com.ixsalia.product.ai.AiProductLearner;
import com.ixsalia.product.datasource.ProductPresenter;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.ui.dotview.IconDotTextView;
import com.ixsalia.ui.edittext.ScanClearEditText;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.text.ByteOrderHelper;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.r;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Triple;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐牌点餐界面
 *
 */
public class PosActivity extends PosManagerActivity implements ProductView, ProductOperationListener, TextToSpeech.OnInitListener,
        PosActivityDyCouponFragment.CertificateProductListener{
    private DyCouponSharedViewModel dyCouponSharedViewModel;

    ListView lvSearchedProductList;
    /*ListView中的adapter*/
    SelectedProductAdapter selectedAdapter;
    Context mContext;
    View settlementFinishButton;

    /*商品页面的presenter*/
    ProductPresenter2 mPresenter;
    /*商品编辑界面的presenter*/
    ProductPresenter mEditPresenter;

    /*服务器的stock库存*/
    HashMap<String, ProductStockInfoEntity> serverProductStock = null;

    /* 是否确定购买 */
    boolean isConfirm = false;

    private WaitingDialog waitingDialog;
    /*模板打印*/
    TagLabelPresenter tagTemplatePrintManager;

    private TextView tv_weight, tv_top_weight;

    boolean isTheWeightStable = true;
    long readTime = 0;

    ProductTypePanel productTypeAdapter;
    private View rlWeightInfo;

    private io.reactivex.disposables.a_2 destroyDisposable = new io.reactivex.disposables.a_2();

    PosSelectVipDialog vipDialog;
    int productLongClickPosition;
    ScanClearEditText et_search;

    PosSettingEntity posSettingEntity;

    QuickCreateProductDialog productQuickCreateDialog = null;

    @SuppressLint("CheckResult")
    public void checkProductStock(final OnCompleteCallback callable) {
        // The callback runs only when the check is disabled, no selected product needs tracking,
        // or the server reports enough stock. An empty cart, no network, a failed query or an
        // exception end without calling it.
        if (!posSettingEntity.isOpenProhibitSellingToNegativeInventory()) {
            callable.onComplete();
            return;
        }
        if (selectedAdapter.getSelectedProducts().size() <= 0) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.meituan.R.string.pos_product_mealset_product_no_selected);
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        final ArrayList<PosActivityProductEntity> data = selectedAdapter.getSelectedProducts();
        final HashMap<String, PosActivityProductEntity> productMap = PosControl.getSelectProductIdsMap(data);
        if (productMap.isEmpty()) {
            callable.onComplete();
            return;
        }
        final String productStr = PosControl.getSelectProductIdsStr(productMap);
        if (waitingDialog != null) {
            waitingDialog.show();
        }

        destroyDisposable.b(
                r.a(() -> PosControl.queryProductStock(productStr))
                        .b(io.reactivex.f.b_2.Cwa())
                        .a(io.reactivex.android.b.b_2.mwa())
                        .a(responseSync -> {
                            // The waiting dialog is hidden first on both the success and the error
                            // path, so it never stays open after the query ends.
                            if (null != waitingDialog) {
                                waitingDialog.hide();
                            }
                            if (responseSync.isSuccess()) {
                                //OK,库存查询成功
                                try {
                                    // serverProductStock is kept on the activity, so it holds the
                                    // result of the most recent successful query.
                                    serverProductStock = PosControl.getServerProductStock(responseSync, productMap);
                                    // True means some product is short. The adapter is refreshed
                                    // so the rows reflect the updated stock flags, the shortage
                                    // dialog opens, and checkout does not continue.
                                    if (PosControl.updateProductStockSufficient(serverProductStock, data)) {
                                        selectedAdapter.notifyDataSetChanged();
                                        showProductStockShortageDialog();
                                    } else {
                                        callable.onComplete();
                                    }
                                } catch (Exception ex) {
                                    ToastUtils.INSTANCE.showMessage("2131827733:" + ex.getMessage());
                                }
                            } else {
                                ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.product_stock_query_failed);
                            }
                        }, throwable -> {

                            if (null != waitingDialog) {
                                waitingDialog.hide();
                            }

                            ToastUtils.INSTANCE.showMessage("2131827733:" + throwable.getMessage());
                            printErrorMessage(throwable);
                        })
        );


    }

    /* 检测重量是否有更新 */
    public boolean checkSelectProduct(ProductEntity info) {
        if (posSettingEntity.isSkipWeightCheck()){
            return true;
        }

        // When the scale product range is anything but 1, every product goes through the stability
        // check, not just weighed ones.
        if (((ProductEntity) info).isWeightFlag() || posSettingEntity.getScaleProductRange() != 1) {
            if (!this.isTheWeightStable) {
                // An unstable reading blocks selection only for 10 seconds after readTime. After
                // that the reading is treated as stable and the flag is reset. Math.abs makes a
                // clock that moved backwards count by its distance too.
                if (Math.abs(System.currentTimeMillis() - this.readTime) < 10000) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.please_wait_for_the_weight_to_stabilize);
                    return false;
                } else {
                    this.isTheWeightStable = true;
                }
            }
        }
        return true;
    }

    @Override
    public void clickToolbarCheck(int id) {
        // Id 0 means no option, so it is ignored.
        if (id != 0) {
            clickOptionButtonById(id);
        }
    }

    public void checkoutShopCloudStorageExpire() {
        IxsaliaPreferenceManager sharedPreferences = RootApplication.getIxsaliaPreferenceManager();
        long cloudStorageExpireTime = sharedPreferences.getCloudStorageExpireTime();
        {
            long now = sharedPreferences.getCurrentTime();
            // Days are multiples of 86400000 ms. The popup shows for under 8 days left
            // (691200000), for 30 to under 31 days (2592000000 to 2678400000), or for 15 to under
            // 16 days (1296000000 to 1382400000). Nothing shows once now is past the expiry time.
            long timeLeft = cloudStorageExpireTime - now;

            // Pos弹窗提示进入后，
            // 如果会员区剩余时间小于8天和（小于31天并大于等于30天）和（小于15天并大于等于14天）时，有一项满足就弹出弹窗；
            if (now <= cloudStorageExpireTime && (timeLeft < 691200000L || timeLeft < 2678400000L && timeLeft >= 2592000000L || timeLeft < 1382400000L && timeLeft >= 1296000000L)) {
                // Integer division truncates the day count, so 7.9 days left displays as 7 and
                // anything under one day displays as 0.
                showShopVipPayInfoTip(getString(com.ixsalia.sapphire.R.string.cloud_storage_still_service, "" + timeLeft / 86400000L), 1, this);
            }
        }
    }

    public void checkoutShopVipExpire() {
        if (!AppConfig.getInstance().isShopVipEnabled()) {
            return;
        }
        IxsaliaPreferenceManager sharedPreferences = RootApplication.getIxsaliaPreferenceManager();
        long vipExpireTime = sharedPreferences.getShopVipExpireTime();
        {
            long now = sharedPreferences.getCurrentTime();
            // Same windows as the cloud storage check, so 8, 30 to 31 and 15 to 16 days left
            // trigger the popup.
            long timeLeft = vipExpireTime - now;

            // Pos弹窗提示进入后，
            // 如果会员区剩余时间小于8天和（小于31天并大于等于30天）和（小于15天并大于等于14天）时，有一项满足就弹出弹窗；
            if (now <= vipExpireTime && (timeLeft < 691200000L || timeLeft < 2678400000L && timeLeft >= 2592000000L || timeLeft < 1382400000L && timeLeft >= 1296000000L)) {
                // The string resource's literal color="red" attribute is replaced with the skin's
                // caveat color as hex. If the resource lacks that exact text, the color stays
                // unchanged.
                showShopVipPayInfoTip(getString(com.ixsalia.sapphire.R.string.acceleration_package_still_service, "" + timeLeft / 86400000L).replace("color=\"red\"",
                        "color=\"" + ByteOrderHelper.ColorHelper.toColorHex(SkinHelper.getColor(getApplicationContext(), com.ixsalia.db.R.color.caveat_text_color_retail)) + "\""), 0, this);
            }
        }
    }

    @Override
    public void clearSelectProductData() {
        selectedAdapter.clearAllItems(true);
    }

    public void close(View v) {
        toggleTopView(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        KeyEvent.keyCodeToString(event.getKeyCode());
        if (ToastUtil.isEnterKey(event.getKeyCode())
                || (event.getKeyCode() == 113)) {
            handleEnterKeyEvent(event);
        } else {
            handleOtherKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while the finish button is visible resets the settlement state before the
        // touch is dispatched.
        if (settlementFinishButton != null
                && settlementFinishButton.getVisibility() == View.VISIBLE)
            initValueAfterSettlement(false, true);
        return super.dispatchTouchEvent(ev);
    }


    public int getCheckedProductIndex() {
        /* 获取listView中选中的行 */
        int position = lvSearchedProductList.getCheckedItemPosition() - lvSearchedProductList.getHeaderViewsCount();
        if (position >= 0 && position < lvSearchedProductList.getCount()) {
            return position;
        } else {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_select_item);
            return -1;
        }

    }

    /**
     * First is whether the query ran, second is the match count, third is an entity only when
     * exactly one row matched. Any exception yields (false, 0, VIP_ENTITY_NONE).
     */
    public Triple<Boolean, Integer, VipEntity> getLocalVipEntity(String text) {
        try {
            VipTableModel vipTableModel = new VipTableModel(getActivity());
            Cursor c = vipTableModel.queryVip(
                    "%" + text + "%", 5, 1);
            int count = c.getCount();
            if (count == 1) {
                c.moveToNext();
                VipEntity vipInfo = VipEntityConverter.fromCursor(c);
                // The status is the nSpareField1 integer stored as text.
                vipInfo.status = c.getInt(c.getColumnIndex("nSpareField1")) + "";
                c.close();
                vipTableModel.close();
                return new Triple<>(true, 1, vipInfo);
            } else {
                c.close();
                vipTableModel.close();
                return new Triple<>(true, count, VipEntity.VIP_ENTITY_NONE);
            }
        } catch (Exception e) {
            printErrorMessage(e);
            return new Triple<>(false, 0, VipEntity.VIP_ENTITY_NONE);

        }
    }

    public String getSearchText() {
        return et_search.getText().toString().trim();
    }

    /**
     * 获取已选商品数据
     */
    @NonNull
    @Override
    public ArrayList<PosActivityProductEntity> getSelectProductData() {
        // Before the adapter exists an empty list is returned, never null.
        if (selectedAdapter == null) {
                       return new ArrayList<>();
        } else {
            return selectedAdapter.getSelectedProducts();
        }
    }

    public int getTitleResourceByBrand() {
        if (AppConfig.getInstance().isChinaMobile()) {
            return com.ixsalia.sapphire.R.id.title_l_logo;
        } else {
            return com.ixsalia.meituan.R.id.title_l;
        }

    }

    public TextView getWeightTextView() {
        // In continuous weighing mode the weight is shown in the top view.
        if (posSettingEntity.isOpenContinuousWeighing()) {
            return this.tv_top_weight;
        } else {
            return this.tv_weight;
        }
    }

    public void initAiSearchProductDialogCallBack() {
        setCallBack(new WeightListener(this));
    }

    public void initWeightInfo() {
        if (posSettingEntity.isFirstShowWeightInfo()) {
            updateWeightInfoState(-1);
            rlWeightInfo.setVisibility(View.VISIBLE);
        } else {
            rlWeightInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether pending orders contain expired ones, plus a string. If either input is
     * empty, the string is the stored expired-orders value, not the pending orders. Null becomes
     * "".
     */
    public Pair<Boolean, String> isHasExpiredOrder(IxsaliaPreferenceManager preferenceManager, String expiredOrdersKey, String checkoutString) {
        String s = preferenceManager.getString(expiredOrdersKey);
        boolean z = false;
        if (!TextUtils.isEmpty(checkoutString) && !TextUtils.isEmpty(s)) {//当未过付单和最新的付单都不为空时，才进行对比
            try {
                // itemOld is parsed only so that a malformed stored value throws and leaves the
                // flag false.
                JSONObject itemOld = new JSONObject(s);
                JSONObject itemNew = new JSONObject(checkoutString);
                s = preferenceManager.getPendingOrders();
                if (!TextUtils.isEmpty(s)) {
                    z = hasExpiredOrders(new JSONObject(s), itemNew);
                }
            } catch (JSONException exception) {
                printErrorMessage(exception);
            }
        }
        return Pair.create(z, StringUtils.isNull(s) ? "" : s);
    }

    @Override
    public void notifyDataSetChangedSelectProductData() {
        if (selectedAdapter == null) {
            return;
        } else {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 201:
                if (resultCode != RESULT_OK) {
                    return;
                }
                //检查会员状态
                if (null != vipDialog && vipDialog.isShowing()) {
                    // A missing vipId extra gives 0.
                    long vipId=data.getLongExtra("vipId",0);
                    vipDialog.selectVipById(vipId);
                }
                break;
            case 202:
                if (resultCode != RESULT_OK) {
                    return;
                }
                //检查会员状态
                if (null != vipDialog && vipDialog.isShowing()) {
                    long vipId=data.getLongExtra("vipId",0);
                    vipDialog.selectVipById(vipId);
                }

                break;

            case 300:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // 会员功能
                boolean needRefresh = data.getBooleanExtra("extra_need_refresh", false);
                if (null != vipDialog && vipDialog.isShowing() && needRefresh) {
                    vipDialog.refreshMemberList();
                }
                break;
            // This case runs whatever the result code is.
            case 101:// 编辑商品产生的信息
                initialBarcodeEditText();// 条码relativelayout初始化
                if (isConfirm) {
                    isConfirm = false;
                    updateSettleRL();
                }
                // 更新左侧点餐页面
                initSelectedProductTypeProduct();
                break;
            case 102:// 点击菜牌上边弹出的提示信息编辑商品产生的信息
                // -1 is RESULT_OK. The update refresh runs before removal at the long-clicked
                // position.
                if (resultCode == -1) {
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    boolean isUpdate = data.getBooleanExtra("isUpdate", false);

                    if (isUpdate) {
                        // 更新左侧点餐页面
                        initSelectedProductTypeProduct();
                    }
                    if (isDelete) {
                        removeProduct(productLongClickPosition);
                    }
                }
                break;
            // Both template print results are forwarded with their original request and result
            // codes.
            case 103:
            case 104:
                tagTemplatePrintManager.onActivityResult(requestCode, resultCode, data);
                break;
            case 107:
                if (productTypeAdapter != null) {
                    productTypeAdapter.initAllAttributeList();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only IconDotTextView options are handled. A view that is already checked is ignored with
        // a toast.
        if (!(view instanceof IconDotTextView)) {
            ToastUtils.INSTANCE.showMessage("不支持选中");
            return;
        } else if (((IconDotTextView) view).isChecked()) {//已选中
            ToastUtils.INSTANCE.showMessage("已选中");
            return;
        }

        int id = view.getId();

        // When checkStockExit returns true, the option is not applied.
        if (checkStockExit(id)) return;

        this.clickOptionButtonById(id);
    }

    @Override
    protected void onCreate(Bundle onSaveInstance) {
        TrackLogger.INSTANCE.trackInfoLog(PosActivity.class.getSimpleName(),  "[登录] " + "开始PosActivity. 当前时间: " + DateUtil.getCurrentDateTime());

        RootApplication.clearSymbol();
        super.onCreate(onSaveInstance);
        AiProductLearner.INSTANCE.setLearningEnabled(true);
        mContext = this;
        System.currentTimeMillis();

        setContentView(com.ixsalia.sapphire.R.layout.activity_retail_main);

        System.currentTimeMillis();
        // The ViewModel is scoped to this activity, so fragments that request it from the activity
        // get the same instance.
        dyCouponSharedViewModel = new ViewModelProvider(this).get(DyCouponSharedViewModel.class);

        mPresenter = new ProductPresenter2(this, this);
        mEditPresenter = new ProductPresenter(this, this);

        initNfc();
        initPosSetting();


    }


    @Override
    public void onCreateProductSuccess(ProductEntity productEntity) {
        showWaitingDialog(false);
        // productQuickCreateDialog must already exist when creation succeeds, since it is
        // dismissed without a null check.
        productQuickCreateDialog.dismiss();
        ToastUtil.show(this, com.ixsalia.sapphire.R.string.pos_product_create_success);
        initialBarcodeEditText();// 条码relativelayout初始化
        // isConfirm is cleared before the settle area is redrawn, so the redraw sees the
        // unconfirmed state.
        if (isConfirm) {
            isConfirm = false;
            updateSettleRL();
        }
        // 更新左侧点餐页面
        initSelectedProductTypeProduct();
        updateAiReidentifyProductAndAdd(productEntity);
    }

}
