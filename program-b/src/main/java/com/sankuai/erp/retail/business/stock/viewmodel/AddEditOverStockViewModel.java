/*
 * Backs a page that either creates stock-hoarding rules for a picked list of goods or edits one
 * existing rule, switching on the editing flag. The view binds to the LiveData fields: title and
 * confirmVisible are re-derived through switchMap whenever editing changes, and
 * getDisplayNameSource and getItemSource choose between the rule and the goods list the same way.
 * Clicks arrive through the on...Click methods, which check the days text, then build rule objects
 * and hand them to the callback, showing a toast instead when a check fails. Most methods first
 * ask PatchProxy whether a patch in patchRedirect replaces them and, if so, run it through
 * accessDispatch instead of their own body.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 添加囤货策略
 */
@ViewModelBinding(value = AddEditOverStockViewModel.AddEditOverStockCallback.class)
public class AddEditOverStockViewModel extends CallbackViewModel<AddEditOverStockViewModel.AddEditOverStockCallback> {
    /**
     * Patch table passed to each PatchProxy check in this class; the class's own method bodies run
     * unless it supplies a replacement.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Goods picked for new rules; saveNew requires it non-empty and buildRules makes one rule per
     * entry.
     */
    public MutableLiveData<List<Goods>> goodsList;
    /**
     * Existing rule shown in edit mode; buildRule starts from it, or from a blank rule while it is
     * null.
     */
    public MutableLiveData<StockHoardingRule> hoardingRule;
    /**
     * Raw days text as typed; it is parsed only on submit, so any string may sit here.
     */
    public MutableLiveData<String> hoardingDays;
    /**
     * Chooses edit mode when true and add mode when false or null, see isEditing.
     */
    public MutableLiveData<Boolean> editing;
    /**
     * Derived from editing through switchMap, so it only follows its source while it is itself
     * observed.
     */
    public LiveData<Boolean> confirmVisible;
    public LiveData<String> title;

    public AddEditOverStockViewModel() {
        // On the patched path none of the fields are created here, so they stay null.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "950b8208376f9b825fb61bf2f33d6ba8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            goodsList = new MutableLiveData<>();
            hoardingRule = new MutableLiveData<>();
            editing = new MutableLiveData<>();
            // editing must already exist here because both switchMap calls take it as their
            // source; each later value of editing lets the mapper pick a new LiveData to follow.
            title = Transformations.switchMap(editing, new OverStockFlagMapper(this));
            confirmVisible = Transformations.switchMap(editing, new OverStockStateMapper(this));
            hoardingDays = new MutableLiveData<>();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "950b8208376f9b825fb61bf2f33d6ba8", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns a new mapped LiveData on each call: in edit mode it follows hoardingRule through
     * HoardingRuleLabelMapper, otherwise goodsList through OverStockListMapper; a null isEditing
     * throws NullPointerException when unboxed.
     */
    public final LiveData getDisplayNameSource(Boolean isEditing) {
        return !PatchProxy.isSupport(new Object[]{isEditing}, this, patchRedirect, false, "cd2869e2eca6b3e7696ad31bcd86dd84", 4611686018427387904L, new Class[]{Boolean.class}, LiveData.class) ? isEditing ? Transformations.map(hoardingRule, HoardingRuleLabelMapper.INSTANCE) : Transformations.map(goodsList, new OverStockListMapper(this)) : (LiveData) PatchProxy.accessDispatch(new Object[]{isEditing}, this, patchRedirect, false, "cd2869e2eca6b3e7696ad31bcd86dd84", new Class[]{Boolean.class}, LiveData.class);
    }

    /**
     * Same choice as getDisplayNameSource, but mapping hoardingRule with HoardingRuleMapper and
     * goodsList with OverStockRuleListMapper.
     */
    public final LiveData getItemSource(Boolean isEditing) {
        return !PatchProxy.isSupport(new Object[]{isEditing}, this, patchRedirect, false, "b6aa83a442b0df9b7aa8c0597a72862d", 4611686018427387904L, new Class[]{Boolean.class}, LiveData.class) ? isEditing ? Transformations.map(hoardingRule, HoardingRuleMapper.INSTANCE) : Transformations.map(goodsList, OverStockRuleListMapper.INSTANCE) : (LiveData) PatchProxy.accessDispatch(new Object[]{isEditing}, this, patchRedirect, false, "b6aa83a442b0df9b7aa8c0597a72862d", new Class[]{Boolean.class}, LiveData.class);
    }

    /**
     * Raw-list entry point to buildGoodsTitle; elements must be Goods, or reading the first name
     * fails with ClassCastException.
     */
    public final String getGoodsTitle(List list) {
        return buildGoodsTitle(list);
    }

    /**
     * Only add mode opens the add page; in edit mode the click does nothing.
     */
    public void onPrimaryClick() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3c0de65acb68c3f3c8333fa1c0374054", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (!isEditing()) {
                getCallback().showAddPage();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3c0de65acb68c3f3c8333fa1c0374054", new Class[0], Void.TYPE);
        }
    }

    /**
     * Submit routes by mode: edit saves the single loaded rule, add builds one rule per picked
     * goods.
     */
    public void onSubmitClick() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "90a102282a3cdc23b495d9220f575cc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (isEditing()) {
                saveEdit();
            } else {
                saveNew();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "90a102282a3cdc23b495d9220f575cc3", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only edit mode shows the delete prompt; in add mode the click is ignored.
     */
    public void onSecondaryClick() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8635c08823baa114353e4cee75f58f83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (isEditing()) {
                getCallback().showDeletePrompt();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8635c08823baa114353e4cee75f58f83", new Class[0], Void.TYPE);
        }
    }

    public void onDismissClick() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "05e3dd10e66c3d91478fbb8ee7449b63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Only hides the keyboard; no view-model state changes.
            getCallback().hideActivityKeyboard();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "05e3dd10e66c3d91478fbb8ee7449b63", new Class[0], Void.TYPE);
        }
    }

    private void saveEdit() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6f8b1e50882cc195bf1b615827b3b806", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Edit mode checks only the days text, not goodsList; empty text gives the
            // fill-in-complete toast, an out-of-range value gets validateDays' own toast, and
            // showRule is reached only when both checks pass.
            if (TextUtils.isEmpty(hoardingDays.getValue())) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_edit_over_stock_please_fill_in_complete, new Object[0]));
            } else if (!validateDays()) {
                getCallback().showRule(buildRule());
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6f8b1e50882cc195bf1b615827b3b806", new Class[0], Void.TYPE);
        }
    }

    private void saveNew() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ea1c2ceae5c531fe68d8573ed5ff5b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Both goods and days must be present before the range check; either one missing shows
            // the same fill-in-complete toast as saveEdit.
            if (!CollectionUtils.isAnyEmpty(goodsList.getValue()) && !TextUtils.isEmpty(hoardingDays.getValue())) {
                if (!validateDays()) {
                    getCallback().showRules(buildRules());
                }
            } else {
                UiUtils.showToast(AppUtils.getString2(R.string.business_edit_over_stock_please_fill_in_complete, new Object[0]));
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ea1c2ceae5c531fe68d8573ed5ff5b8", new Class[0], Void.TYPE);
        }
    }

    // 天数不在 1~99 范围内时提示，并返回 true
    private boolean validateDays() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cea705401806616647cef2fca1bbbafa", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            // Text that is not an integer parses to 0 and so fails the range: "abc" gives 0 and
            // true, "100" gives true, "7" gives false.
            int days = NumberUtils.parseIntOrDefault(hoardingDays.getValue(), 0);
            if (days <= 0 || days > 99) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_edit_over_stock_only_integer_warning, new Object[0]));
                return true;
            }
            return false;
        } else {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cea705401806616647cef2fca1bbbafa", new Class[0], Boolean.TYPE)).booleanValue();
        }
    }

    private String buildGoodsTitle(List<Goods> data) {
        if (!PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "06f796d59e473246acba06e3f1d51149", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            // An empty list gives an empty title rather than a name.
            if (ListUtils.isEmpty(data)) {
                return "";
            }
            // A single item shows its full name, with no truncation and no count.
            if (data.size() == 1) {
                return data.get(0).getName();
            }
            String name = data.get(0).getName();
            // 首个商品名超过 12 个字符时截断
            String shortName = !TextUtils.isEmpty(name) && name.length() > 12 ? name.substring(0, 12) + "..." : name;
            // Example: three goods whose first name has 15 characters give its first 12
            // characters, then "...", then "等3种商品"; a first name of at most 12 characters is kept
            // whole.
            return String.format(Locale.getDefault(), "%s等%d种商品", shortName, Integer.valueOf(data.size()));
        }
        return (String) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "06f796d59e473246acba06e3f1d51149", new Class[]{List.class}, String.class);
    }

    private StockHoardingRule buildRule() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e8a3ddce1cb7aa689a847b826fd2727d", 4611686018427387904L, new Class[0], StockHoardingRule.class)) {
            // Starts from the current rule, or a blank one while none is loaded, and sets the days
            // on the object copy() returns rather than on the held rule.
            StockHoardingRule rule = hoardingRule.getValue() == null ? new StockHoardingRule() : hoardingRule.getValue();
            StockHoardingRule copy = rule.copy();
            // Re-formatting the parsed number normalises the text, e.g. "007" becomes "7"; on the
            // submit path validateDays has already rejected values outside 1 to 99.
            copy.expectedSaleableTime = String.valueOf(NumberUtils.parseIntOrDefault(hoardingDays.getValue(), 0));
            return copy;
        }
        return (StockHoardingRule) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e8a3ddce1cb7aa689a847b826fd2727d", new Class[0], StockHoardingRule.class);
    }

    private List<StockHoardingRule> buildRules() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "60f3bed946e0bfcfea8466c051902640", 4611686018427387904L, new Class[0], List.class)) {
            ArrayList<StockHoardingRule> result = new ArrayList<>();
            // A null or empty goods list yields an empty result list.
            if (CollectionUtils.isNoneEmpty(goodsList.getValue())) {
                for (Goods goods : goodsList.getValue()) {
                    StockHoardingRule rule = new StockHoardingRule();
                    // Each new rule takes id 0 plus the item's id and name, and all share one days
                    // value, so two goods with days "15" give two rules with "15".
                    rule.id = 0L;
                    rule.skuId = goods.getId();
                    rule.skuName = goods.getName();
                    rule.expectedSaleableTime = String.valueOf(NumberUtils.parseIntOrDefault(hoardingDays.getValue(), 0));
                    result.add(rule);
                }
            }
            return result;
        }
        return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "60f3bed946e0bfcfea8466c051902640", new Class[0], List.class);
    }

    private boolean isEditing() {
        // A null editing value counts as add mode.
        return !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0ec7a2d7d19a4466192f6c10cd6a6b08", 4611686018427387904L, new Class[0], Boolean.TYPE) ? editing.getValue() != null && editing.getValue().booleanValue() : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0ec7a2d7d19a4466192f6c10cd6a6b08", new Class[0], Boolean.TYPE)).booleanValue();
    }

    /**
     * Boxed result of CollectionUtils.isNoneEmpty on the list; it reads no instance state, which
     * is why its PatchProxy check passes null as the target and true as the static flag.
     */
    public static final Boolean hasGoods(List goods) {
        if (!PatchProxy.isSupport(new Object[]{goods}, null, patchRedirect, true, "6255bf66bd4df19688366d4c16940f52", 4611686018427387904L, new Class[]{List.class}, Boolean.class)) {
            return CollectionUtils.isNoneEmpty(goods);
        }
        return (Boolean) PatchProxy.accessDispatch(new Object[]{goods}, null, patchRedirect, true, "6255bf66bd4df19688366d4c16940f52", new Class[]{List.class}, Boolean.class);
    }

    /**
     * A rule counts as valid only when it exists and has a non-empty skuName; id and days are not
     * checked.
     */
    public static final Boolean isValidRule(StockHoardingRule rule) {
        return !PatchProxy.isSupport(new Object[]{rule}, null, patchRedirect, true, "9ac7035b40ae5fffc82483610e0dcef7", 4611686018427387904L, new Class[]{StockHoardingRule.class}, Boolean.class) ? rule != null && !TextUtils.isEmpty(rule.skuName) : (Boolean) PatchProxy.accessDispatch(new Object[]{rule}, null, patchRedirect, true, "9ac7035b40ae5fffc82483610e0dcef7", new Class[]{StockHoardingRule.class}, Boolean.class);
    }

    /**
     * A null rule gives "", while a rule with no name returns its null skuName as it is.
     */
    public static final String getSkuName(StockHoardingRule rule) {
        return !PatchProxy.isSupport(new Object[]{rule}, null, patchRedirect, true, "710ea99e95f42ff6b01163e07c687fcd", 4611686018427387904L, new Class[]{StockHoardingRule.class}, String.class) ? rule != null ? rule.skuName : "" : (String) PatchProxy.accessDispatch(new Object[]{rule}, null, patchRedirect, true, "710ea99e95f42ff6b01163e07c687fcd", new Class[]{StockHoardingRule.class}, String.class);
    }

    /**
     * Actions the view model asks its host to perform: showRule receives the single edited rule,
     * showRules the list built for new goods, and the other methods carry no data.
     */
    public interface AddEditOverStockCallback extends Callback2 {
        void showAddPage();

        void showRule(StockHoardingRule rule);

        void showRules(List<StockHoardingRule> rules);

        void showDeletePrompt();

        void hideActivityKeyboard();
    }
}
