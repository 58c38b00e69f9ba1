/*
 * Maps data-binding requests to binding objects and binding ids to their names. Both getDataBinder
 * methods look the given id up in tagRequiredLayouts, which the static initializer leaves empty.
 * They return null unless a layout marked as needing a tag meets an untagged view, in which case
 * they throw. getLayoutId answers 0 for every tag, and convertBrIdToString reads from the
 * BrIdNames table, which is built lazily. Every method first offers the call to PatchProxy, and a
 * registered patch replaces the rest of that method's body.
 */
package com.sankuai.erp.retail;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailDataBinderMapper extends DataBinderMapper {
    /**
     * Patch hook checked by every method and initializer in this class before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a layout id to a marker: a value above 0 means views of that layout must already carry
     * a tag. It is private and no entries are put into it, so every lookup gets the SparseIntArray
     * default of 0.
     */
    private static SparseIntArray tagRequiredLayouts;

    static {
        // If a patch takes over class initialization, this body is skipped and the map is not
        // created here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "88ca5034ca276720c97f72462578c46e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "88ca5034ca276720c97f72462578c46e", new Class[0], Void.TYPE);
        } else {
            tagRequiredLayouts = new SparseIntArray(0);
        }
    }

    /**
     * Apart from the patch check, construction does nothing; all state lives in static fields.
     */
    public RetailDataBinderMapper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "739b4959a08e13c3d238392c96dc2594", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "739b4959a08e13c3d238392c96dc2594", new Class[0], Void.TYPE);
        }
    }

    /**
     * Single-view lookup that uses brId as the key into tagRequiredLayouts. It never builds a
     * binding itself: it returns null or throws. For example, with the map empty, brId 7 reads 0,
     * so the result is null whatever the view is.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int brId) {
        if (PatchProxy.isSupport(new Object[]{component, view, new Integer(brId)}, this, changeQuickRedirect, false, "3a9def2fad860da1a6deb8d16361083c", 4611686018427387904L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, view, new Integer(brId)}, this, changeQuickRedirect, false, "3a9def2fad860da1a6deb8d16361083c", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
        }
        // A missing key reads as 0, the same as an explicit 0 entry.
        int localizedLayoutId = tagRequiredLayouts.get(brId);
        // Because the || short-circuits, view.getTag() is only called when the marker is positive.
        // A null view therefore gets through whenever the marker is 0 or less.
        if (localizedLayoutId <= 0 || view.getTag() != null) {
            return null;
        }
        // Reached only when the marker is positive and the view has no tag.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Multi-view variant with the same rule as the single-view method, but only the first view's
     * tag is examined.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int brId) {
        if (PatchProxy.isSupport(new Object[]{component, views, new Integer(brId)}, this, changeQuickRedirect, false, "96aeecd17b06d8c7d787d3a38bf992cf", 4611686018427387904L, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, views, new Integer(brId)}, this, changeQuickRedirect, false, "96aeecd17b06d8c7d787d3a38bf992cf", new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
        } else if (views == null || views.length == 0) {
            return null;
        } else {
            int localizedLayoutId = tagRequiredLayouts.get(brId);
            // Only views[0] is checked; later views in the array are ignored, whether or not they
            // are tagged.
            if (localizedLayoutId <= 0 || views[0].getTag() != null) {
                return null;
            }
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Resolves a tag string to a layout id, with 0 as the not-found value.
     */
    @Override
    public int getLayoutId(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "f62d2820d85869c3eb054f367d433e78", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "f62d2820d85869c3eb054f367d433e78", new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (tag == null) {
            return 0;
        } else {
            // The switch has only a default branch, so every non-null tag, for example
            // "layout/main_0", yields 0.
            switch (tag.hashCode()) {
                default:
                    return 0;
            }
        }
    }

    /**
     * Turns a binding id into its property name using the static table in BrIdNames.
     */
    @Override
    public String convertBrIdToString(int localId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "37dac3426ba7858d67dc36aa75253f6a", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, "37dac3426ba7858d67dc36aa75253f6a", new Class[]{Integer.TYPE}, String.class);
        }
        // For example, 72 returns "name" and 0 returns "_all". Ids with no entry, such as -1 or
        // 500, return null, because SparseArray.get returns null for a missing key. The first
        // unpatched call triggers BrIdNames class initialization, so the table is filled then and
        // not when the mapper loads.
        return BrIdNames.brIdNames.get(localId);
    }

    /**
     * Holder class whose table is built only on first access to brIdNames, following JVM
     * class-initialization rules. The private constructor means it is used only through its static
     * field.
     */
    private static class BrIdNames {
        /**
         * Binding id to property name; read-only after the static initializer finishes.
         */
        public static final SparseArray<String> brIdNames;

        static {
            // The initial capacity of 143 matches the number of put calls below.
            SparseArray<String> sparseArray = new SparseArray<>(143);
            // The field is assigned before the array is filled, so the later puts through
            // brIdNames fill this same array.
            brIdNames = sparseArray;
            // Put order does not matter, since SparseArray keeps its keys sorted for binary
            // search. A repeated key would replace the earlier name.
            sparseArray.put(0, "_all");
            brIdNames.put(59, "isInfoEmpty");
            brIdNames.put(46, "handler");
            brIdNames.put(18, "createViewModel");
            brIdNames.put(87, "parentUnitName");
            brIdNames.put(29, "editMore");
            brIdNames.put(109, "reduceAmount");
            brIdNames.put(51, "isCombo");
            brIdNames.put(14, "configType");
            brIdNames.put(134, "type");
            brIdNames.put(111, "rider");
            brIdNames.put(10, "cart");
            brIdNames.put(2, "autoAcceptOrder");
            brIdNames.put(136, "uiStatue");
            brIdNames.put(96, "payType");
            brIdNames.put(116, "showError");
            brIdNames.put(102, "price");
            brIdNames.put(100, "pickType");
            brIdNames.put(89, "participantCategoryList");
            brIdNames.put(108, "record");
            brIdNames.put(105, "promotionDetailHandler");
            brIdNames.put(69, "model");
            brIdNames.put(48, "id");
            brIdNames.put(3, "autoOddment");
            brIdNames.put(97, "payed");
            brIdNames.put(90, "participantGoods");
            brIdNames.put(26, "dishitem");
            brIdNames.put(75, "oddment");
            brIdNames.put(61, "item");
            brIdNames.put(95, "payResult");
            brIdNames.put(106, "pvm");
            brIdNames.put(67, "manualOddment");
            brIdNames.put(52, "isEditMode");
            brIdNames.put(124, "subQuantity");
            brIdNames.put(121, "statue");
            brIdNames.put(19, "customerName");
            brIdNames.put(33, "formatPeriod");
            brIdNames.put(135, "uiHandler");
            brIdNames.put(99, "phone");
            brIdNames.put(122, "status");
            brIdNames.put(37, "giveCount");
            brIdNames.put(65, "manageNormalStatus");
            brIdNames.put(140, "viewHolder");
            brIdNames.put(137, "updateDate");
            brIdNames.put(23, "deliveryTime");
            brIdNames.put(115, "selectedId");
            brIdNames.put(41, "goodsCategory");
            brIdNames.put(25, "discountItem");
            brIdNames.put(139, "viewHeight");
            brIdNames.put(79, "onClickSearch");
            brIdNames.put(11, "cartEmpty");
            brIdNames.put(20, "customerPhone");
            brIdNames.put(120, "specialGoods");
            brIdNames.put(68, "member");
            brIdNames.put(85, "parentSkuId");
            brIdNames.put(16, "conversionId");
            brIdNames.put(4, "autoOddmentBySetting");
            brIdNames.put(98, "pcImportGoodsUrl");
            brIdNames.put(1, "address");
            brIdNames.put(60, "isSupportComboPay");
            brIdNames.put(117, "showTip");
            brIdNames.put(34, "formatStatus");
            brIdNames.put(128, "subUnitName");
            brIdNames.put(101, "positive");
            brIdNames.put(103, "promotionCreateHandler");
            brIdNames.put(32, "formatCreateTime");
            brIdNames.put(62, "keyWord");
            brIdNames.put(9, "campaignitem");
            brIdNames.put(27, "displayValue");
            brIdNames.put(22, "deliveryFee");
            brIdNames.put(64, "manageBatchStatus");
            brIdNames.put(50, "isBindedData");
            brIdNames.put(45, "goodsHomeViewModel");
            brIdNames.put(118, "smallMode");
            brIdNames.put(94, "payData");
            brIdNames.put(13, "config");
            brIdNames.put(5, "barcodeScaleFillings");
            brIdNames.put(83, "orderdetail");
            brIdNames.put(76, "onClick");
            brIdNames.put(21, "data");
            brIdNames.put(39, "giveGoodsList");
            brIdNames.put(31, "fee");
            brIdNames.put(40, "goods");
            brIdNames.put(129, "timeStr");
            brIdNames.put(132, "totalCanSale");
            brIdNames.put(86, "parentSkuName");
            brIdNames.put(56, "isHideSecondDiscount");
            brIdNames.put(44, "goodsEditViewModel");
            brIdNames.put(30, "empty");
            brIdNames.put(88, "participantCategory");
            brIdNames.put(91, "participantGoodsList");
            brIdNames.put(127, "subTitle");
            brIdNames.put(49, "importShouldShow");
            brIdNames.put(66, "manageSearchStatus");
            brIdNames.put(130, "tip");
            brIdNames.put(35, "formatType");
            brIdNames.put(54, "isHideFullGive");
            brIdNames.put(57, "isHideSpecial");
            brIdNames.put(114, "selected");
            brIdNames.put(113, "searchStatus");
            brIdNames.put(82, "orderSeq");
            brIdNames.put(126, "subSkuName");
            brIdNames.put(63, "level");
            brIdNames.put(17, "count");
            brIdNames.put(92, "pay");
            brIdNames.put(84, "orderdetailfield");
            brIdNames.put(81, "onLongClickInput");
            brIdNames.put(47, "highlightSubTitle");
            brIdNames.put(123, "statusModel");
            brIdNames.put(142, "vm");
            brIdNames.put(72, "name");
            brIdNames.put(28, "dueCharges");
            brIdNames.put(141, "viewModel");
            brIdNames.put(110, "refreshStatue");
            brIdNames.put(93, "payCode");
            brIdNames.put(38, "giveGoods");
            brIdNames.put(133, "totalCost");
            brIdNames.put(104, "promotionDetail");
            brIdNames.put(107, "realCharges");
            brIdNames.put(55, "isHideFullReduce");
            brIdNames.put(112, "rule");
            brIdNames.put(131, "title");
            brIdNames.put(58, "isInManageMode");
            brIdNames.put(15, "content");
            brIdNames.put(53, "isHideBuyGive");
            brIdNames.put(24, "dialog");
            brIdNames.put(73, "negative");
            brIdNames.put(71, "multiSelectStatus");
            brIdNames.put(42, "goodsCategoryCirclePoint");
            brIdNames.put(36, "fullReduceRules");
            brIdNames.put(7, "buyCount");
            brIdNames.put(80, "onDeleteClickListener");
            brIdNames.put(70, "monetary");
            brIdNames.put(119, "specialForm");
            brIdNames.put(125, "subSkuId");
            brIdNames.put(138, "valueStr");
            brIdNames.put(74, "obj");
            brIdNames.put(8, "buyGiveGoods");
            brIdNames.put(78, "onClickInput");
            brIdNames.put(77, "onClickCancel");
            brIdNames.put(12, "category");
            brIdNames.put(6, "businessType");
            brIdNames.put(43, "goodsCirclePoint");
        }

        /**
         * Keeps the holder from being instantiated; only its static table is used.
         */
        private BrIdNames() {
        }
    }
}
