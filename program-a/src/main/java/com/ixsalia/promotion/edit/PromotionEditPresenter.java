/*
 * Backs a promotion editing screen. It loads the promotions of one type from a PromotionStore and
 * keeps the one being edited in `promotion`, with a snapshot in `savedPromotion` that change
 * checks and updates compare against. The view's setters write parsed input straight into
 * `promotion`. `save` runs SaveTask, which validates on the UI thread according to the chosen
 * PromotionFlags, then adds or updates in the background and reports to the view and to Callback2.
 * `initViewSetting` must run before `loadPromotions` or `save`, because both use `promotionType`,
 * and `onDestroy` ends the presenter's use of the store and the pending people-type load.
 */
package com.ixsalia.promotion.edit;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.businessmodel.PromotionBusinessModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.util.DateRangeUtil;
import com.ixsalia.entity.GiftPlayLadderEntity;
import com.ixsalia.db.entity.GiftProductEntity;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.entity.ProductLimitEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.promotion.entity.GiftPlanEntity;
import com.ixsalia.db.promotion.entity.PeopleTypeEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.db.promotion.entity.StorewideTypeEntity;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.datasource.PromotionStore;
import com.ixsalia.promotion.datasource.proxy.PromotionStoreProxy;
import com.ixsalia.promotion.view.PromotionEditView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.MultiSelectDialog;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.log.AppLogger;

import hugo.weaving.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionEditPresenter {
    private static final String TAG = "j";
    private ActivityRoot mContext;
    /**
     * Picks the promotion kind. It selects the flags in initViewSetting, filters the store query
     * in loadPromotions, seeds createPromotion, and with value 5 skips the applicable-goods check
     * in SaveTask.check.
     */
    private int typeId;
    private PromotionStore promotionModel;
    private Callback2 callback;
    /**
     * Set by save from the promotion's state before SaveTask starts. The name and amount existence
     * checks read it, and so does the choice between add and update.
     */
    private boolean isUpdate;
    private boolean hasData;
    /**
     * The entity every setter writes into, so it is null until setPromotion, createPromotion or
     * loadPromotions has run.
     */
    PromotionEntity promotion;
    private String remark;
    /**
     * Snapshot retaken by setPromotion, by a successful save and by a successful state change.
     * isChanged compares against it, and updatePromotion receives it as the previous version.
     */
    private PromotionEntity savedPromotion;
    /**
     * Entry to show first in loadPromotions; -1 means show the first entry. Left unset, the field
     * is 0 and is searched for like any other ID.
     */
    private long promotionID;
    /**
     * Assigned only in initViewSetting. Its flags decide which validators SaveTask.check runs, and
     * it is passed to the store on query, add and update.
     */
    private PromotionFlags promotionType;

    /**
     * The three dialogs are built lazily on first use and then reused, so their item lists are
     * fixed from then on.
     */
    private MultiSelectDialog<PeopleTypeEntity> peopleTypeDialog;
    private MultiSelectDialog<StorewideTypeEntity> storewideTypeDialog;
    private MultiSelectDialog<GiftPlanEntity> giftPlanDialog;

    /**
     * Holds the people-type load subscription. onDestroy disposes it and sets it to null, so
     * loadPeopleTypes must not be called after onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    PromotionEditView mView;

    public PromotionEditPresenter(
            ActivityRoot context,
            PromotionEditView view,
            int mTypeId
    ) {
        mContext = context;
        mView = view;
        typeId = mTypeId;
        // The store proxy is opened here and closed only in onDestroy.
        promotionModel = new PromotionStoreProxy(context);
    }

    /**
     * Like the other validators, it shows a toast for the first rule that fails and returns false;
     * SaveTask.check stops at the first false. It assumes the fit product is already set.
     */
    private boolean validateFitProduct() {
        if (TextUtils.isEmpty(promotion.getFitProduct().getProductIdsText())) {
            ToastUtil.showToast(R.string.pos_please_select_product);
            return false;
        }
        return true;
    }

    /**
     * Requires a consumption amount above zero. In ladder mode the ladder list must not be empty;
     * otherwise the amount must not be used by another promotion and the gift amount must be above
     * zero.
     */
    private boolean validateConsumptionGift() {
        if (promotion.getRechargeAmount() <= 0) {
            ToastUtil.showToast(R.string.pos_promotio_consumption_amount_than_zero);
            return false;
        }
        if (promotion.getGiftPlayEntity().isConsumptionLadder()) {
            ArrayList<GiftPlayLadderEntity> list = promotion.getGiftPlayLadderList();
            if (list == null || list.isEmpty()) {
                ToastUtil.showToast(R.string.pos_promotio_ladder_gift_cannot_be_empty);
                return false;
            }
        } else {
            // A business model is opened for each check and closed straight after, so no database
            // handle outlives the call.
            PromotionBusinessModel business = new PromotionBusinessModel(mContext);
            final boolean exist = business.isRechargeAmountExist(isUpdate, promotion);
            business.close();
            if (exist) {
                ToastUtil.showToast(
                        String.format(mContext.getString(R.string.pos_promotion_consumption_amount_exist), promotion.getRechargeAmount() + "")
                );
                return false;
            }
            final boolean hasGiftAmount = promotion.getGiftAmount() > 0;
            if (!hasGiftAmount) {
                ToastUtil.showToast(R.string.pos_promotio_give_away_amount_than_zero);
                return false;
            }

        }
        // Passing validation also overwrites the people type with the all-members type, so a
        // consumption gift always applies to every member.
        promotion.setPeopleTypeEntity(getAllMembersType());
        return true;
    }

    /**
     * Always requires selected products and a per-gift count above zero. The retail edition also
     * requires a total above zero, no larger than the per-gift count's multiple, and an exact
     * multiple of that count.
     */
    private boolean validateGiftProduct() {
        GiftProductEntity gpe = promotion.getGiftProduct();
        if (TextUtils.isEmpty(gpe.getProductIdsText())) {
            ToastUtil.showToast(R.string.pos_please_select_product);
            return false;
        }
        if (gpe.getGiftProductNum() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_gift_num_must_than_zero);
            return false;
        }
        if (LQKVersion.isRetailEdition()) {
            if (promotion.getGiftProductTotalNum() <= 0) {
                ToastUtil.showToast(R.string.pos_promotion_gift_total_num_must_than_zero);
                return false;
            }
            if (gpe.getGiftProductNum() > promotion.getGiftProductTotalNum()) {
                ToastUtil.showToast(R.string.pos_promotion_gift_total_num_not_than_gift_num_must);
                return false;
            }
            // Worked example: with a per-gift count of 2, a total of 6 passes (6 % 2 == 0), a
            // total of 5 fails here (remainder 1), and a total of 1 already failed on the check
            // above.
            if ((promotion.getGiftProductTotalNum() % gpe.getGiftProductNum()) != 0) {
                ToastUtil.showToast(R.string.pos_promotion_gift_total_num_gift_num_must_integer_times);
                return false;
            }
        }
        return true;
    }

    /**
     * The rate must lie strictly between 0 and 100, so 85 passes while 0 and 100 both fail. A
     * fixed price is instead checked by the store against the product.
     */
    private boolean validateFitProductDiscount() {
        ProductLimitEntity fpe = promotion.getFitProduct();
        // type 0 is a discount rate, otherwise a fixed discount price
        if (fpe.getDiscountType() == 0) {
            if (fpe.getProductDiscount() <= 0 || fpe.getProductDiscount() >= 100) {
                ToastUtil.showToast(R.string.pos_promotion_discount_between_0_and_100);
                return false;
            }
        } else {
            double discountPrice = fpe.getDiscountPrice();
            final boolean check = promotionModel.checkProductAmount(fpe.getProductId(), discountPrice);
            if (!check) {
                ToastUtil.showToast(R.string.pos_promotion_discount_price_must_not_than_product_sale_price);
                return false;
            }
        }
        return true;
    }

    /**
     * Requires a recharge amount above zero that no other promotion already uses, and at least one
     * gift. A gift of 50 with no products passes; once product IDs are set, the full gift-product
     * rules apply as well.
     */
    private boolean validateRechargeGift() {
        if (promotion.getRechargeAmount() <= 0) {
            ToastUtil.showToast(R.string.pos_promotio_recharge_amount_than_zero);
            return false;
        }
        PromotionBusinessModel business = new PromotionBusinessModel(mContext);
        final boolean exist = business.isRechargeAmountExist(isUpdate, promotion);
        business.close();
        if (exist) {
            ToastUtil.showToast(
                    String.format(mContext.getString(R.string.pos_promotion_recharge_amount_exist), promotion.getRechargeAmount() + "")
            );
            return false;
        }
        final boolean hasGiftAmount = promotion.getGiftAmount() > 0;
        // Tests for null before reading the IDs, because the gift product may never have been
        // created for this promotion.
        final boolean hasGiftProduct = promotion.getGiftProduct() != null && !TextUtils.isEmpty(promotion.getGiftProduct().getProductIdsText());
        if (!hasGiftAmount && !hasGiftProduct) {
            ToastUtil.showToast(R.string.pos_promotion_select_at_least_select_one_gift);
            return false;
        }
        if (hasGiftProduct) {
            return validateGiftProduct();
        }

        return true;
    }

    /**
     * Creates a default fit product through the builder, so the setters below can write into it
     * without a null check.
     */
    private void ensureFitProduct() {
        if (promotion.getFitProduct() == null) {
            ProductLimitEntity flpe = new ProductLimitEntity.ProductLimitBuilder().build();
            promotion.setFitProduct(flpe);
        }
    }

    /**
     * Pairs the IDs "0" and "1" by position with the gift_plan string array, so the array may have
     * at most two entries. Choosing an item stores it on the promotion and pushes its text and ID
     * to the view.
     */
    private void initGiftPlanDialog() {
        List<GiftPlanEntity> giftPlanList = new ArrayList<>();
        String[] planList = mContext.getResources().getStringArray(R.array.gift_plan);
        String[] ids = new String[]{"0", "1"};
        for (int i = 0; i < planList.length; i++) {
            int id = ToastUtil.parseInt(ids[i]);
            String planName = planList[i];
            giftPlanList.add(new GiftPlanEntity(id, planName));
        }
        giftPlanDialog = new MultiSelectDialog<>(mContext, giftPlanList, (dialog, which, item) -> {
            promotion.setGiftPlayEntity(item);
            mView.setGiftPlan(item.getTextOfDialogItem(), item.getIdOfItem());
        });
    }

    private void ensureGiftProduct() {
        if (promotion.getGiftProduct() == null) {
            GiftProductEntity gpe = new GiftProductEntity.GiftProductBuilder().build();
            promotion.setGiftProduct(gpe);
        }
    }

    /**
     * Pairs the IDs "2" and "1" by position with the storewide_type array, so its first entry gets
     * ID 2, which validateStorewideDiscount treats as the all-products discount.
     */
    private void initStorewideTypeDialog() {
        List<StorewideTypeEntity> storewideTypeList = new ArrayList<>();
        String[] typeList = mContext.getResources().getStringArray(R.array.storewide_type);
        String[] ids = new String[]{"2", "1"};
        for (int i = 0; i < typeList.length; i++) {
            int id = ToastUtil.parseInt(ids[i]);
            String typeName = typeList[i];
            storewideTypeList.add(new StorewideTypeEntity(id, typeName));
        }
        storewideTypeDialog = new MultiSelectDialog<>(mContext, storewideTypeList, new StorewideTypeSelectListener(this));
    }

    /**
     * Unlike the per-product rate, this discount allows both bounds, so 0 and 100 pass and only
     * values outside 0..100 fail. The per-type mode instead needs at least one fit product type.
     */
    private boolean validateStorewideDiscount() {
        final long id = promotion.getStorewideTypeEntity().getIdOfItem();
        // type 2 is a discount on all products, otherwise discounts per product type
        if (id == 2L) {
            if (promotion.getDiscount() < 0 || promotion.getDiscount() > 100) {
                ToastUtil.showToast(R.string.pos_promotion_discount_between_0_and_100);
                return false;
            }
        } else {
            if (promotion.getFitProductType().isEmpty()) {
                ToastUtil.showToast(R.string.pos_promotion_please_set_product_type_discount);
                return false;
            }
        }
        return true;
    }

    private boolean validateMinBuyAmount() {
        if (promotion.getMinBuyAmount() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_buy_amount_must_than_zero);
            return false;
        }
        return true;
    }

    private boolean validateGiftBuyNum() {
        if (promotion.getGiftProduct().getBuyNum() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_buy_num_must_than_zero);
            return false;
        }
        return true;
    }

    /**
     * The deduction must be above zero and no larger than the minimum purchase: with a minimum of
     * 100, a deduction of 20 passes and 120 fails.
     */
    private boolean validateDeductAmount() {
        if (promotion.getDeductAmount() <= 0) {
            ToastUtil.showToast(R.string.pos_promotion_deduct_amount_must_than_zero);
            return false;
        }
        if (promotion.getDeductAmount() > promotion.getMinBuyAmount()) {
            ToastUtil.showToast(R.string.pos_promotion_deduct_amount_not_than_buy_amount);
            return false;
        }
        return true;
    }

    /**
     * The bool resource sets the starting product discount: 0 when it is true, 100 otherwise. The
     * new entity becomes both the current promotion and the snapshot, and it is inserted at view
     * position 0.
     */
    public void createPromotion(String global) {
        PromotionEntity promotionEntity = DateRangeUtil.createPromotionEntity(global, mContext, typeId);
        promotionEntity.getFitProduct().setProductDiscount(mContext.getResources().getBoolean(R.bool.is_DiscountConvertion) ? 0 : 100);
        setPromotion(promotionEntity);
        mView.setFirstSelect();
        mView.addData(0, promotionEntity);
        mView.setUpView(promotionEntity);
    }

    /**
     * Builds the ID by text concatenation and parsing: shop ID 42 gives "42111" + "001", which
     * parses to 42111001. That equals the third ID built in buildPeopleTypes, so both name the
     * same people type.
     */
    public PeopleTypeEntity getAllMembersType() {
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId() + "111";
        return new PeopleTypeEntity(ToastUtil.parseLong(shopId + "001"), mContext.getString(R.string.pos_people_type_all_members));
    }

    /**
     * The text setters parse their input with ToastUtil.parseDouble and write into the current
     * promotion, so one must already be set.
     */
    public void setAddAmount(String addAmount) {
        promotion.setAddAmount(ToastUtil.parseDouble(addAmount));
    }

    /**
     * When the dialog does not exist yet, it is built with this ID preselected but not shown. The
     * build is asynchronous, so the selection takes effect only once the member ranks have loaded.
     */
    public void selectPeopleType(long id) {
        if (peopleTypeDialog == null) {
            buildPeopleTypes(id, false);
        } else {
            peopleTypeDialog.selectById(id);
        }
    }

    public boolean hasData() {
        return hasData;
    }

    public void setGiftAmount(String giftAmount) {
        promotion.setGiftAmount(ToastUtil.parseDouble(giftAmount));
    }

    /**
     * Preselects the plan already stored on the promotion, so the promotion must hold a gift plan
     * before this is called.
     */
    public void showGiftPlanDialog() {
        if (giftPlanDialog == null) {
            initGiftPlanDialog();
        }
        long id = promotion.getGiftPlayEntity().getIdOfItem();
        giftPlanDialog.selectById(id);
        giftPlanDialog.show();

    }

    public void setGiftProductNum(String numText) {
        ensureGiftProduct();
        promotion.getGiftProduct().setGiftProductNum(ToastUtil.parseDouble(numText));
    }

    public void setGiftBuyNum(String numText) {
        ensureGiftProduct();
        promotion.getGiftProduct().setBuyNum(ToastUtil.parseDouble(numText));
    }

    /**
     * The first call builds the list asynchronously and shows the dialog when loading finishes,
     * with nothing preselected (-1). Later calls reopen the existing dialog.
     */
    public void showPeopleTypeDialog() {
        if (peopleTypeDialog == null) {
            buildPeopleTypes(-1, true);
        } else {
            peopleTypeDialog.show();
        }
    }

    public void setGiftProductAmount(String giftProductAmount) {
        ensureGiftProduct();
        promotion.getGiftProduct().setGiftProductAmount(ToastUtil.parseDouble(giftProductAmount));
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void showStorewideTypeDialog() {
        if (storewideTypeDialog == null) {
            initStorewideTypeDialog();
        }
        storewideTypeDialog.show();
    }

    /**
     * The total is stored on the promotion itself rather than on the gift product, yet the gift
     * product is still created here so later gift setters find it.
     */
    public void setGiftProductTotalNum(String sGiftProductTotalNum) {
        ensureGiftProduct();
        promotion.setGiftProductTotalNum(ToastUtil.parseDouble(sGiftProductTotalNum));
    }

    public void setMinBuyAmount(String minBuyAmount) {
        promotion.setMinBuyAmount(ToastUtil.parseDouble(minBuyAmount));
    }

    /**
     * Sorts the given list in place by ascending consumption amount, so the caller's list is
     * reordered too. Ladders (200, 30) and (100, 10) come out as the 100 entry, ";", then the 200
     * entry. A null or empty list gives "".
     */
    public String formatLadderList(ArrayList<GiftPlayLadderEntity> giftPlayLadderList) {
        if (giftPlayLadderList != null && !giftPlayLadderList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Collections.sort(giftPlayLadderList, (o1, o2) -> {
                if (o1.getConsumptionAmount() < o2.getConsumptionAmount()) {
                    return -1;
                } else if (o1.getConsumptionAmount() > o2.getConsumptionAmount()) {
                    return 1;
                }
                return 0;
            });
            for (GiftPlayLadderEntity entity : giftPlayLadderList) {
                builder.append(String.format(mContext.getResources().getString(R.string.consumer_and_gift),
                        ToastUtil.formatAmount(entity.getConsumptionAmount()),
                        ToastUtil.formatAmount(entity.getGiftAmount()))
                );
                builder.append(";");
            }
            // Removes only the trailing separator added after the last entry.
            builder.deleteCharAt(builder.lastIndexOf(";"));
            return builder.toString();
        }
        return "";
    }

    public void setMinBuyNum(String minBuyNum) {
        promotion.setMinBuyNum(ToastUtil.parseDouble(minBuyNum));
    }

    public void setGiftPlayLadderList(ArrayList<GiftPlayLadderEntity> list) {
        promotion.setGiftPlayLadderList(list);
    }

    public void setRechargeAmount(String rechargeAmount) {
        promotion.setRechargeAmount(ToastUtil.parseDouble(rechargeAmount));
    }

    /**
     * Makes a blocking HTTP post, and loadPeopleTypes calls it on the io scheduler. It adds three
     * fixed ranks (indexes 0, 1, 2) and then any extra levels. Any exception is printed and the
     * ranks added so far are returned, while an empty response gives an empty list.
     */
    public List<MemberRankDiscount> loadMemberRankDiscounts() {
        List<MemberRankDiscount> memberRankDiscountList = new ArrayList<>();
        String shopId = RootApplication.getApplication().getIxsaliaPreferenceManager().getShopId();
        HashMap<String, String> map = new HashMap<>();
        map.put("shopid", shopId);
        String result = HttpUtil.post(ServerUrls.INSTANCE.checkBpartner(), RootApplication.getApplication().getApplicationContext(), map);
        if (!TextUtils.isEmpty(result)) {
            try {
                HashMap<String, Object> getMap = JsonUtils.toMap(result);
                // A missing key makes String.valueOf return "null", which new JSONObject rejects.
                // That lands in the catch and leaves the list empty or partial.
                JSONObject jCheckBpartnerResultSilver = new JSONObject(String.valueOf(getMap.get("sSilverCard")));
                memberRankDiscountList.add(
                        new MemberRankDiscount(
                                Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "" + 26001),
                                0,
                                jCheckBpartnerResultSilver.getDouble("start_amount"),
                                jCheckBpartnerResultSilver.getDouble("discount"),
                                jCheckBpartnerResultSilver.getString("name"),
                                1,
                                0
                        ));
                JSONObject jCheckBpartnerResultGold = new JSONObject(String.valueOf(getMap.get("sGoldCard")));
                memberRankDiscountList.add(
                        new MemberRankDiscount(
                                Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "" + 26002),
                                1,
                                jCheckBpartnerResultGold.getDouble("start_amount"),
                                jCheckBpartnerResultGold.getDouble("discount"),
                                jCheckBpartnerResultGold.getString("name"),
                                1,
                                0
                        ));
                JSONObject jCheckBpartnerResultDiamond = new JSONObject(String.valueOf(getMap.get("sDiamondCard")));
                memberRankDiscountList.add(
                        new MemberRankDiscount(
                                Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "" + 26003),
                                2,
                                jCheckBpartnerResultDiamond.getDouble("start_amount"),
                                jCheckBpartnerResultDiamond.getDouble("discount"),
                                jCheckBpartnerResultDiamond.getString("name"),
                                1,
                                0
                        ));
                // A missing key gives the text "null", not an empty string, so this test passes.
                // The JSONArray parse then throws and only the three fixed ranks are kept.
                String jCheckBpartnerMoreMemberLevel = String.valueOf(getMap.get("sMoreMemberLevels"));
                if (!TextUtils.isEmpty(jCheckBpartnerMoreMemberLevel)) {
                    JSONArray jsonarray = new JSONArray(jCheckBpartnerMoreMemberLevel);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.optJSONObject(i);
                        Integer id = jsonobject.optInt("id");
                        String name = jsonobject.optString("name");
                        Double startAmount = jsonobject.optDouble("start_amount");
                        Double discount = jsonobject.optDouble("discount");
                        // Extra levels reuse the server's id as both the ID and the rank index,
                        // and they use the shorter MemberRankDiscount constructor.
                        memberRankDiscountList.add(new MemberRankDiscount(id, id, startAmount, discount, name));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return memberRankDiscountList;
    }

    public void setDeductAmount(String deductAmount) {
        promotion.setDeductAmount(ToastUtil.parseDouble(deductAmount));
    }

    public void setProductType(int productType) {
        ensureFitProduct();
        promotion.getFitProduct().setProductType(productType);
    }

    /**
     * Picks which entry to show, then sets hasData, the current promotion and the view. With IDs
     * [5, 9, 12], promotionID 9 stops the cursor at 1. promotionID 7 runs the cursor to 3, which
     * is reset to 0.
     */
    @DebugLog
    public void loadPromotions() {
        ArrayList<PromotionEntity> promotionEntities = promotionModel.getPromotionsByType(typeId, promotionType);
        int cursor = 0;
        // cursor ends at the index of the entry whose ID equals promotionID, or 0 when no entry
        // matches. With -1 the loop is skipped and the first entry is shown.
        if (promotionID != -1) {
            for (PromotionEntity item : promotionEntities) {
                if (item.getID() == promotionID) {
                    break;
                } else {
                    cursor++;
                }
            }
            if (cursor >= promotionEntities.size()) {
                cursor = 0;
            }
        }
        hasData = promotionEntities.size() > 0;
        if (hasData) {
            setPromotion(promotionEntities.get(cursor));
            mView.addDataAll(promotionEntities, cursor);
            mView.setUpView(promotionEntities.get(cursor));
            mView.showHideNoData(false);
            mView.showSaveButton(true);
        } else {
            mView.showHideNoData(true);
            mView.showSaveButton(false);
        }

    }

    /**
     * Chooses the flags by position: typeId 11 maps to index 6, and any other typeId n maps to
     * index n - 1, so typeId 3 reads index 2. An empty list shows an error and returns false, and
     * then promotionType stays unset.
     */
    public boolean initViewSetting() {
        List<PromotionFlags> promotionFlags = DateRangeUtil.getPromotionFlagsList(mContext);
        if (promotionFlags.size() == 0) {
            mView.showMsg(mContext.getString(R.string.pos_promotion_create_init_view_error));
            return false;
        }
        if (typeId == 11) {
            promotionType = promotionFlags.get(6);
        } else {
            promotionType = promotionFlags.get(typeId - 1);
        }
        mView.initItemViewShow(promotionType);
        return true;
    }

    /**
     * Stores the two list-change flags on the promotion before comparing it with the snapshot.
     * With no loaded data it always reports false.
     */
    public boolean isChanged() {
        if (hasData()) {
            promotion.setFitProductTypeChanged(
                    DateRangeUtil.isListChanged(savedPromotion.getFitProductType(), promotion.getFitProductType(), null, null)
            );
            promotion.setGiftLadderChanged(
                    DateRangeUtil.isListChanged(savedPromotion.getGiftPlayLadderList(), promotion.getGiftPlayLadderList(), null, null, null)
            );
            return !promotion.equals(savedPromotion);
        }
        return false;
    }

    public void setProductPrice(double price) {
        ensureFitProduct();
        promotion.getFitProduct().setProductPrice(price);
    }

    /**
     * 0 stores a discount rate, 1 a fixed discount price (see validateFitProductDiscount).
     */
    public void setProductDiscountType(int discountType) {
        ensureFitProduct();
        promotion.getFitProduct().setDiscountType(discountType);
    }

    /**
     * Disposing the subscription stops a pending people-type load from building a dialog after
     * teardown. The presenter cannot be used again after this call.
     */
    public void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        promotionModel.close();
    }

    /**
     * A state of 0 selects an insert and any other state an update. Each save creates its own
     * cached thread pool for the task.
     */
    public void save() {
        AppLogger.INSTANCE.info(TAG, "save: " + promotion.toString());
        // a promotion in state 0 has not been saved yet
        isUpdate = promotion.getState() != 0;

        new SaveTask().executeOnExecutor(Executors.newCachedThreadPool(), new Boolean[0]);
    }

    public void setDiscount(double discount) {
        promotion.setDiscount(discount);
    }

    public void setProductDiscount(double productDiscount) {
        ensureFitProduct();
        promotion.getFitProduct().setProductDiscount(productDiscount);
    }

    public void setPromotionID(long promotionID) {
        this.promotionID = promotionID;
    }

    public void setPromotionName(String name) {
        promotion.setName(name);
    }

    /** The remark typed on the editor; the promotion tables and requests hold no remark. */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(DateSelectEntity time) {
        promotion.setTime(time);
    }

    /**
     * Builds three base people types whose IDs are shopId + "111" followed by "003", "002" and
     * "001". They are paired by position with the first three people_type names, then handed on so
     * member ranks can be appended.
     */
    private void buildPeopleTypes(long selectId, boolean showCheckBox) {
        List<PeopleTypeEntity> peopleTypeEntityList = new ArrayList<>();
        String[] peopleTypeName = mContext.getResources().getStringArray(R.array.people_type);
        // Opens a separate preference manager and closes it once the shop ID is read.
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
        String shopId = mIxsaliaPreferenceManager.getShopId() + "111";
        mIxsaliaPreferenceManager.close();
        String[] ids = new String[]{shopId + "003", shopId + "002", shopId + "001"};
        for (int i = 0; i < ids.length; i++) {
            long id = ToastUtil.parseLong(ids[i]);
            String typeName = peopleTypeName[i];
            peopleTypeEntityList.add(new PeopleTypeEntity(id, typeName));
        }
        loadPeopleTypes(peopleTypeEntityList, selectId, showCheckBox);
    }

    public void setFitProductIds(long[] checked_product_ids, String productIdsText) {
        ensureFitProduct();
        promotion.getFitProduct().setProductIdsText(productIdsText);
        promotion.getFitProduct().setProductIds(checked_product_ids);
    }

    /**
     * The view removes the row at pos only when the store reports the delete succeeded; otherwise
     * only a failure message is shown.
     */
    public void deletePromotion(long ID, int pos) {
        if (promotionModel.delete(ID)) {
            mView.showMsg(mContext.getString(R.string.pos_promotion_delete_success));
            mView.onRemove(pos);
        } else {
            mView.showMsg(mContext.getString(R.string.pos_promotion_delete_fail));
        }
    }

    /**
     * Every way of switching the edited promotion goes through here, so the snapshot always
     * matches the entity as it was when loaded or created.
     */
    public void setPromotion(PromotionEntity fixedPromotionEntity) {
        promotion = fixedPromotionEntity;
        savedPromotion = promotion.clone(promotion);
    }

    public void setFitProductType(ArrayList<ProductTypeEntity> fitProductType, String ids) {
        promotion.setFitProductType(fitProductType);
        promotion.setFitProductTypeName(ids);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Adds member ranks to the given list, which the call modifies. In business mode 1 they come
     * from the server, otherwise from the local settings table. The work runs on the io scheduler
     * and the result arrives on the main thread.
     */
    public void loadPeopleTypes(List<PeopleTypeEntity> peopleTypeEntityList, long selectId, boolean showCheckBox) {
        disposables.add(
                Observable.create((ObservableOnSubscribe<List<PeopleTypeEntity>>) emitter -> {
                            if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
                                List<MemberRankDiscount> memberRankDiscountList = loadMemberRankDiscounts();
                                for (MemberRankDiscount memberRankDiscount : memberRankDiscountList) {
                                    peopleTypeEntityList.add(new PeopleTypeEntity(memberRankDiscount.getId(), memberRankDiscount.getRankName()));
                                }
                            } else {
                                SettingTableModel settingTable = new SettingTableModel(mContext);
                                ArrayList<MemberRankDiscount> memberRankDiscountList = settingTable.getMemberRankDiscountList();
                                settingTable.close();
                                for (MemberRankDiscount memberRankDiscount : memberRankDiscountList) {
                                    peopleTypeEntityList.add(new PeopleTypeEntity(memberRankDiscount.getId(), memberRankDiscount.getRankName()));
                                }
                            }
                            emitter.onNext(peopleTypeEntityList);
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<List<PeopleTypeEntity>>) list -> {
                            // An empty result leaves any earlier dialog in place. Otherwise a new
                            // dialog replaces it, and picking an item sets the promotion's people
                            // type and the view's text.
                            if (!list.isEmpty()) {
                                peopleTypeDialog = new MultiSelectDialog<>(mContext, list, (dialog, which, item) -> {
                                    promotion.setPeopleTypeEntity(item);
                                    mView.setFitPeople(item.getTextOfDialogItem());
                                });
                                // A negative selectId, such as the -1 from showPeopleTypeDialog,
                                // skips preselection.
                                if (selectId >= 0) {
                                    peopleTypeDialog.selectById(selectId);
                                }
                                if (showCheckBox) {
                                    peopleTypeDialog.show();
                                }
                            }
                        })
        );
    }

    /**
     * SaveTask calls onSuccess after a stored add or update, and onFailure after failed validation
     * or a failed write. StateTask does not call either.
     */
    public interface Callback2 {
        void onSuccess();

        void onFailure();
    }

    /**
     * Validation runs in onPreExecute on the UI thread, because the validators show toasts. The
     * background step writes only when `pass` is true, and onPostExecute reads `pass` to tell a
     * rejected save from a failed write.
     */
    private class SaveTask extends AsyncTask<Boolean, Void, Boolean> {

        boolean pass = false;

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            pass = check();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            if (pass) {
                if (!isUpdate) {
                    // A new promotion takes the current time in milliseconds as its ID just before
                    // insertion.
                    promotion.setID(System.currentTimeMillis());
                    return promotionModel.addPromotion(promotion, promotionType);
                } else {
                    return promotionModel.updatePromotion(promotion, savedPromotion, promotionType);
                }
            }
            return false;
        }

        /**
         * Checks that the name is not empty and not used by another promotion, then runs the
         * flag-selected validators in a fixed order. Several flags can be set, and all of their
         * validators must pass.
         */
        private boolean check() {
            if (TextUtils.isEmpty(promotion.getName())) {
                ToastUtil.showToast(R.string.pos_promotion_name_not_null);
                return false;
            }
            PromotionBusinessModel business = new PromotionBusinessModel(mContext);
            final boolean exist = business.isNameExist(isUpdate, promotion);
            business.close();
            if (exist) {
                ToastUtil.showToast(R.string.pos_promotionName_exist);
                return false;
            }
            /**门店全场折扣*/
            if (promotionType.isDiscount() && !validateStorewideDiscount()) {
                return false;
            }
            /**最低消费金额*/
            if (promotionType.getMinBuyAmountRequire() && !validateMinBuyAmount()) {
                return false;
            }
            /**适用单品*/
            if (promotionType.getApplicableGoods() && typeId != 5) {
                if (!validateFitProduct()) {
                    return false;
                }
            }
            /**商品折扣*/
            if (promotionType.getProductDiscount() && !validateFitProductDiscount()) {
                return false;
            }
            /**扣减金额*/
            if (promotionType.getDeductAmountRequire() && !validateDeductAmount()) {
                return false;
            }
            /**赠送商品*/
            if (promotionType.getGiftProductRequire() && !validateGiftProduct()) {
                return false;
            }
            /**购买商品数量*/
            if (promotionType.getBuyNumRequire() && !validateGiftBuyNum()) {
                return false;
            }
            /**充值赠送*/
            if (promotionType.getRechargeAmountRequire() && !validateRechargeGift()) {
                return false;
            }
            /**消费赠送*/
            if (promotionType.isShowGiftPlan() && !validateConsumptionGift()) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            mView.hideSaveProgress();
            if (pass) {
                if (success) {
                    if (!isUpdate) {
                        promotion.setState(1);
                        mView.refresh(0);
                        mView.onCreateFinish();
                        mView.showMsg(mContext.getString(R.string.pos_promotion_create_save_success));
                    } else {
                        // Worked example: an expiry one hour before now gives expired = true, so
                        // the state becomes 3.
                        boolean expired = promotion.getTime().getExpireTime() <= System.currentTimeMillis();
                        // state 3 marks an expired promotion
                        if (expired) {
                            promotion.setState(3);
                        } else {
                            if (savedPromotion.getState() == 3) {
                                promotion.setState(1);
                            }
                        }
                        DateRangeUtil.updateTime(promotion.getTime());
                        mView.onUpdateFinish();
                        mView.showMsg(mContext.getString(R.string.pos_promotion_create_update_success));
                    }
                    // Retaking the snapshot makes isChanged report false until the next edit.
                    savedPromotion = promotion.clone(promotion);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    mView.showMsg(
                            isUpdate ? mContext.getString(R.string.pos_promotion_create_update_failed)
                                    : mContext.getString(R.string.pos_promotion_create_save_failed)
                    );
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        }
    }

    public void changeState(long id, int position, boolean setEnable) {
        // The boolean reaches StateTask as params[0], and each call creates its own cached thread
        // pool.
        new StateTask(id, position).executeOnExecutor(Executors.newCachedThreadPool(), setEnable);
    }

    /**
     * A true argument calls disablePromotion and a false one enablePromotion. On success the
     * current promotion gets state 2 or 1 to match, its snapshot is retaken and the row at
     * position is refreshed.
     */
    private class StateTask extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * This field shadows the outer promotionID, so the task acts on the ID it was given rather
         * than the presenter's field.
         */
        private long promotionID;
        private int position;
        boolean isEnable = false;

        private StateTask(long id, int pos) {
            promotionID = id;
            position = pos;
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            isEnable = params[0];
            return isEnable ? promotionModel.disablePromotion(promotionID) : promotionModel.enablePromotion(promotionID);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                promotion.setState(!isEnable ? 1 : 2);
                savedPromotion = promotion.clone(promotion);
                mView.refresh(position);
                mView.showMsg(mContext.getString(R.string.pos_promotion_operation_success));
            } else {
                mView.showMsg(mContext.getString(R.string.pos_promotion_operation_fail));

            }
        }
    }

    /**
     * Writes the product type, the ID text and the IDs together, so the gift product's three
     * fields always come from the same selection.
     */
    public void setGiftProducts(long[] ids, String productIdsText, int productType) {
        ensureGiftProduct();
        promotion.getGiftProduct().setGiftProductType(productType);
        promotion.getGiftProduct().setGiftProductIdsText(productIdsText);
        promotion.getGiftProduct().setGiftProductIds(ids);
    }
}
