/*
 * Drives a form for creating or editing a buy-some-get-some-free promotion. initView binds the
 * views and calls getCategories, which prefills the form when getExcludedGoodsIds() returns an
 * existing Promotion. Tapping either goods row opens a goods picker; onActivityResult passes the
 * picked list to the presenter, whose callbacks showMessage and showTitle fill those rows. The
 * confirm button runs validateInput, then builds an ItemBuyFreeRule from the presenter's selected
 * ids and the two counts. It then either updates the existing Promotion in place or hands a new
 * one to the presenter.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter;
import com.sankuai.erp.retail.business.ui.widget.NumberEditText;
import com.sankuai.erp.retail.business.utils.AsteriskTextStyler;

import java.util.ArrayList;

public class BuyGivePromotionCreateFragment extends BasePromotionCreateFragment<PromotionGoodsContract.PromotionGoodsView, PromotionGoodsContract.PromotionGoodsPresenter> {

    /**
     * Passed to every PatchProxy guard below; when a guard reports support, the call is dispatched
     * there and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView participantGoodsCountView;
    private TextView giveGoodsCountView;
    /**
     * Buy count and give count inputs; their text is parsed with Integer.parseInt at submit time,
     * so both must hold plain integers.
     */
    private NumberEditText buyCountEditText, giveCountEditText;
    private TextView submitButton;

    public BuyGivePromotionCreateFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2af444a08fc78b7f1a6e24bee080845a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2af444a08fc78b7f1a6e24bee080845a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return createBuyGivePresenter();
    }

    /**
     * The presenter made here is later read back through getPresenter and cast in
     * getBuyGivePresenter, so whatever is returned must implement PromotionGoodsPresenter.
     */
    public PromotionGoodsContract.PromotionGoodsPresenter createBuyGivePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "92f66c7a617bfd518192caf0310be286", 4611686018427387904L, new Class[0], PromotionGoodsContract.PromotionGoodsPresenter.class)) {
            return (PromotionGoodsContract.PromotionGoodsPresenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "92f66c7a617bfd518192caf0310be286", new Class[0], PromotionGoodsContract.PromotionGoodsPresenter.class);
        }
        return new PromotionPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "767831434fd79ea709fe55acfb2e75fa", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "767831434fd79ea709fe55acfb2e75fa", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the caller receives the view and places it itself.
        return inflater.inflate(R.layout.business_buy_give_promotion_create_layout, container, false);
    }

    @Override
    public void initView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, "d0526cdd3d0511d9a326d2587f2482c6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, "d0526cdd3d0511d9a326d2587f2482c6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.initView(root);

        // The two goods rows are TextViews whose text is filled by presenter callbacks and then
        // checked for emptiness in validateInput.
        participantGoodsCountView = (TextView) root.findViewById(R.id.tv_activity_participant_goods_count);
        giveGoodsCountView = (TextView) root.findViewById(R.id.tv_activity_give_goods_count);
        buyCountEditText = (NumberEditText) root.findViewById(R.id.et_activity_buy_goods_count);
        buyCountEditText.setIntergerFilter(1);
        // The buy count gets the range 1.0 to 99.0, while the give count below gets 1.0 to 9.0.
        buyCountEditText.setRangeFilter(1.0, 99.0, 0);
        giveCountEditText = (NumberEditText) root.findViewById(R.id.et_activity_give_goods_count);
        giveCountEditText.setIntergerFilter(1);
        giveCountEditText.setRangeFilter(1.0, 9.0, 0);
        submitButton = (TextView) root.findViewById(R.id.tv_activity_create_confirm);
        // This fragment is the click listener for the confirm button and both goods rows; clicks
        // are routed by view id in handleTimeClick.
        submitButton.setOnClickListener(this);

        participantGoodsCountView.setOnClickListener(this);
        giveGoodsCountView.setOnClickListener(this);
        AsteriskTextStyler.setStarredColoredText((TextView) root.findViewById(R.id.tv_activity_participant_goods), R.string.business_activity_participant_goods);
        AsteriskTextStyler.setStarredColoredText((TextView) root.findViewById(R.id.tv_activity_buy_goods_count), R.string.business_buy_goods_count);
        AsteriskTextStyler.setStarredColoredText((TextView) root.findViewById(R.id.tv_activity_give_goods), R.string.business_give_goods);
        AsteriskTextStyler.setStarredColoredText((TextView) root.findViewById(R.id.tv_activity_give_count), R.string.business_give_counts);

        // A non-null getExcludedGoodsIds() means an existing promotion is being edited, so the
        // button reads save instead of create; submitPromotion makes the same choice between
        // update and create.
        if (getExcludedGoodsIds() != null) {
            submitButton.setText(AppUtils.getString2(R.string.business_sure_and_save));
        } else {
            submitButton.setText(AppUtils.getString2(R.string.business_sure_and_create));
        }

        // Runs last because getCategories writes into buyCountEditText and giveCountEditText,
        // which are only bound by the lines above.
        getCategories();
    }

    @Override
    public void getCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a83b290b091b853e8b8922f8e3054179", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a83b290b091b853e8b8922f8e3054179", new Class[0], Void.TYPE);
            return;
        }
        super.getCategories();
        // Only when editing: the stored rule's skuIds and additionalSkuIds go to the presenter,
        // and its two counts prefill the inputs.
        if (getExcludedGoodsIds() != null) {
            getBuyGivePresenter().showExcludedIds(getExcludedGoodsIds().getItemBuyFreeRule().skuIds);
            getBuyGivePresenter().showIncludedIds(getExcludedGoodsIds().getItemBuyFreeRule().additionalSkuIds);
            // Stored counts are shown as whole numbers
            buyCountEditText.setText(String.valueOf(Double.valueOf(getExcludedGoodsIds().getItemBuyFreeRule().count).intValue()));
            // intValue truncates, so a stored 2.5 would show as 2 and then be saved as 2 on the
            // next submit.
            giveCountEditText.setText(String.valueOf(Double.valueOf(getExcludedGoodsIds().getItemBuyFreeRule().additionalCount).intValue()));
        }
        // Uses the same type value, 2, that submitPromotion sets on the Promotion.
        setPromotionType(2);
    }

    @Override
    public int createMvpView() {
        return R.string.business_buy_free_title_hint;
    }

    @Override
    public void handleTimeClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "ed57b72e533a309468196764acb8c2d8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "ed57b72e533a309468196764acb8c2d8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The parent handles its own views first; the ids below belong only to this layout, so at
        // most one branch runs per click.
        super.handleTimeClick(v);
        if (v.getId() == R.id.tv_activity_participant_goods_count) {
            // false opens the picker for the goods to buy (request 200), true the picker for the
            // given goods (request 201).
            showCustomTime(false);
        } else if (v.getId() == R.id.tv_activity_give_goods_count) {
            showCustomTime(true);
        } else if (v.getId() == R.id.tv_activity_create_confirm) {
            submitPromotion();
        }
    }

    @Override
    public void showLoading4() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6a29c842b558b7926b61793cfbadf906", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6a29c842b558b7926b61793cfbadf906", new Class[0], Void.TYPE);
            return;
        }
        super.showLoading4();
        // Reports a click event for this page after the parent's loading handling.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_6qiy7qpv", null, "c_33etdt3o");
    }

    @Override
    public void showMessage(String participantGoodsCount) {
        if (PatchProxy.isSupport(new Object[]{participantGoodsCount}, this, patchRedirect, false, "c2fab2e1e64c47d67ba468f1f63a6b27", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{participantGoodsCount}, this, patchRedirect, false, "c2fab2e1e64c47d67ba468f1f63a6b27", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Fills the row that validateInput requires to be non-empty before a submit can proceed.
        participantGoodsCountView.setText(participantGoodsCount);
    }

    @Override
    public void showTitle(String giveGoodsCount) {
        if (PatchProxy.isSupport(new Object[]{giveGoodsCount}, this, patchRedirect, false, "50c5dec6f8797d13e8506476f473cd9d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{giveGoodsCount}, this, patchRedirect, false, "50c5dec6f8797d13e8506476f473cd9d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Fills the given-goods row, which validateInput likewise requires to be non-empty.
        giveGoodsCountView.setText(giveGoodsCount);
    }

    // Opens the goods picker: request 201 picks the given goods, 200 the goods to buy
    private void showCustomTime(boolean isCustom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCustom ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "880877bbf0f69d402c3a756867f47bac", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCustom ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "880877bbf0f69d402c3a756867f47bac", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The buy-goods picker allows up to 100 picks and the give-goods picker up to 20; the
        // request code tells onActivityResult which presenter method receives the result.
        RouterFacade.buildRouter("/retail/goods/GoodsHomeActivity", this)
                .with("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", true)
                .with("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", isCustom ? 20 : 100)
                .with("EXTRA_GOODS_HOME_GOODS_TYPE", 7)
                .requestCode(isCustom ? 201 : 200)
                .go(this);
    }

    private PromotionGoodsContract.PromotionGoodsPresenter getBuyGivePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2308b280733ab21270a3d59db1b18a3f", 4611686018427387904L, new Class[0], PromotionGoodsContract.PromotionGoodsPresenter.class)) {
            return (PromotionGoodsContract.PromotionGoodsPresenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2308b280733ab21270a3d59db1b18a3f", new Class[0], PromotionGoodsContract.PromotionGoodsPresenter.class);
        }
        // Relies on createBuyGivePresenter having supplied the presenter; any other presenter type
        // would fail this cast.
        return (PromotionGoodsContract.PromotionGoodsPresenter) getPresenter();
    }

    private boolean validateInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "37218e3a9672bcabc0c27f0c6d66f224", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "37218e3a9672bcabc0c27f0c6d66f224", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // validateName and isTimeValid short-circuit, so the time check is skipped when the name
        // fails; the checks below always run, so every empty field is marked in one pass.
        boolean result = validateName() && isTimeValid();
        if (TextUtils.isEmpty(participantGoodsCountView.getText())) {
            participantGoodsCountView.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }

        // An empty value or a value of 0 or less is cleared so that the hint shows in the brand
        // colour. For example, "0" becomes "" and the form is rejected.
        if (TextUtils.isEmpty(buyCountEditText.getText()) || Integer.parseInt(buyCountEditText.getText().toString()) <= 0) {
            buyCountEditText.setText("");
            buyCountEditText.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }

        if (TextUtils.isEmpty(giveGoodsCountView.getText())) {
            giveGoodsCountView.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }

        if (TextUtils.isEmpty(giveCountEditText.getText()) || Integer.parseInt(giveCountEditText.getText().toString()) <= 0) {
            giveCountEditText.setText("");
            giveCountEditText.setHintTextColor(AppUtils.getColor(R.color.widgetBrandColor));
            result = false;
        }
        // True only if the name, the time, both goods rows and both counts all passed.
        return result;
    }

    private void submitPromotion() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "24e56827d05593b7f12f2d6064126ba0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "24e56827d05593b7f12f2d6064126ba0", new Class[0], Void.TYPE);
            return;
        }
        // On failure nothing is built; the offending fields are already marked by validateInput.
        if (!validateInput()) {
            return;
        }
        final ItemBuyFreeRule itemBuyFreeRule = new ItemBuyFreeRule();
        // The goods to buy come from the presenter's selected ids and the given goods from its
        // excluded ids; both lists are filled from the picker results.
        itemBuyFreeRule.skuIds = getBuyGivePresenter().getSelectedGoodsIds();
        itemBuyFreeRule.count = Integer.parseInt(buyCountEditText.getText().toString());
        itemBuyFreeRule.additionalSkuIds = getBuyGivePresenter().getExcludedGoodsIds();
        itemBuyFreeRule.additionalCount = Integer.parseInt(giveCountEditText.getText().toString());
        // Editing mutates the Promotion returned by getExcludedGoodsIds() and sends it to
        // updatePromotion; otherwise a fresh Promotion with the same fields goes to showPromotion.
        if (getExcludedGoodsIds() != null) {
            Promotion newPromotionBuy = getExcludedGoodsIds();
            newPromotionBuy.setTitle(getIncludedGoodsIds());
            // Type 2 and target 2 are written on both paths, so an edited promotion is re-saved
            // with these values whatever it held before.
            newPromotionBuy.setType(2);
            newPromotionBuy.setTimeLimit(getGoods());
            newPromotionBuy.setTarget(2);
            newPromotionBuy.setItemBuyFreeRule(itemBuyFreeRule);
            getBuyGivePresenter().updatePromotion(newPromotionBuy);
        } else {
            Promotion newPromotionBuy = new Promotion();
            newPromotionBuy.setTitle(getIncludedGoodsIds());
            newPromotionBuy.setType(2);
            newPromotionBuy.setTimeLimit(getGoods());
            newPromotionBuy.setTarget(2);
            newPromotionBuy.setItemBuyFreeRule(itemBuyFreeRule);
            getBuyGivePresenter().showPromotion(newPromotionBuy);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "55f2f881988ba7281399087465fff024", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "55f2f881988ba7281399087465fff024", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // resultCode is not checked; a null data or an extra of another type throws inside the
        // try, is only printed, and the presenter is not called.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 comes from the buy-goods picker and goes to showGoods; request 201 comes
        // from the give-goods picker and goes to showSelectedGoods.
        if (requestCode == 200) {
            try {
                ArrayList selectedGoods = (ArrayList) data.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
                getBuyGivePresenter().showGoods(selectedGoods);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 201) {
            try {
                ArrayList selectedGoods = (ArrayList) data.getSerializableExtra("EXTRA_GOODS_SELECTED_VALUE");
                getBuyGivePresenter().showSelectedGoods(selectedGoods);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
