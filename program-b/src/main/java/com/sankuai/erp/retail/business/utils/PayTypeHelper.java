/*
 * Static helpers that turn configured pay types into PayItemViewModel entries, label and classify
 * them, and order pay type ids. buildPayItems filters for enabled types and converts each with
 * toPayItem and getPayIconRes. Unless the strategy config's pay channel is 1, it merges ids 7 and
 * 8 into one scan-pay entry. Ordering compares positions from indexOfPayType, which looks first in
 * a fixed id array, then in PayTypeManager's available list, and otherwise returns 100. A default
 * item with type 0 and a Long.MIN_VALUE timestamp serves as the blank state that isBlank tests
 * for.
 */
package com.sankuai.erp.retail.business.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式相关静态函数
 *
 */
public final class PayTypeHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认支付方式
     */
    public static final PayItemViewModel defaultItem = createDefault();

    /**
     * 会员支付方式
     */
    private static final int[] memberPayTypeIds = new int[]{7, 8, 20};

    /**
     * 扫码支付方式
     */
    private static final int[] scanPayTypeIds = new int[]{7, 8};

    /**
     * 支付方式排列顺序，未列出的支付方式按已配置的顺序排在其后
     */
    private static final int[] orderedPayTypeIds = new int[]{7, 8, 1, 18, 19, 2, 20};
    /**
     * Public alternative order for comparePayTypeOrderIn that puts cash id 1 and ids 18 and 19
     * ahead of 7 and 8; comparePayTypeOrder itself uses orderedPayTypeIds instead.
     */
    public static final int[] sortedPayTypeIds = new int[]{1, 18, 19, 7, 8, 2, 20};

    /**
     * 是否设置了支付方式
     */
    public static boolean hasPositiveAmount(final PayItemViewModel item) {
        // Each method first asks PatchProxy whether a Robust patch replaces it; when one does, the
        // patch's result is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "5556be95cf6915b7994c9ba4afc500c6", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "5556be95cf6915b7994c9ba4afc500c6", new Class[]{PayItemViewModel.class}, Boolean.TYPE));
        } else {
            // True only for a non-null item whose type id is above zero; the default item has type
            // 0, so it yields false.
            return item != null && item.getType() > 0;
        }
    }

    /**
     * 是否有时间戳
     */
    public static boolean hasTimestamp(final PayItemViewModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "b82e5561d999e5c60343f97b1c56de63", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "b82e5561d999e5c60343f97b1c56de63", new Class[]{PayItemViewModel.class}, Boolean.TYPE));
        } else {
            // Long.MIN_VALUE is the no-timestamp marker that createDefault sets.
            return item != null && item.getTimestamp() != Long.MIN_VALUE;
        }
    }

    /**
     * 条目是否是空白的
     */
    public static boolean isBlank(final PayItemViewModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "5103c8032ee24c7d7d57df3d0458b960", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "5103c8032ee24c7d7d57df3d0458b960", new Class[]{PayItemViewModel.class}, Boolean.TYPE));
        } else {
            // Blank means the item has neither a type above zero nor a timestamp. The default item
            // is blank, while an item of type 7 that still holds Long.MIN_VALUE is not.
            return !hasPositiveAmount(item) && !hasTimestamp(item);
        }
    }

    /**
     * 获取默认值
     */
    public static PayItemViewModel createDefault() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "041f990036125e593cb484812aee9117", 4611686018427387904L, new Class[0], PayItemViewModel.class)) {
            return ((PayItemViewModel) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "041f990036125e593cb484812aee9117", new Class[0], PayItemViewModel.class));
        } else {
            final PayItemViewModel item = new PayItemViewModel();
            // These two values are the markers that hasPositiveAmount and hasTimestamp test
            // against, so the item returned is blank.
            item.setTimestamp(Long.MIN_VALUE);
            item.setType(0);
            return item;
        }
    }

    /**
     * 获取支付方式标题
     */
    public static String getPayLabel(final PayItemViewModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "b854a47454fd6117ca46d703d0a70ec0", 4611686018427387904L, new Class[]{PayItemViewModel.class}, String.class)) {
            return ((String) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "b854a47454fd6117ca46d703d0a70ec0", new Class[]{PayItemViewModel.class}, String.class));
        } else if (item == null) {
            return "未知";
        } else if (item.getType() == 1) {
            // Type 1 always reads '现金' and ignores the item's name.
            return "现金";
        } else {
            final String value = item.getName();
            // TextUtils.isEmpty treats null and empty names alike; both give '其它'.
            return TextUtils.isEmpty(value) ? "其它" : value;
        }
    }

    /**
     * 支付方式排序比较
     */
    public static int comparePayTypeOrder(final int left, final int right) {
        if (PatchProxy.isSupport(new Object[]{left, right}, null, changeQuickRedirect, true, "fcefb178746303810c8c960a1c1486d3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{left, right}, null, changeQuickRedirect, true, "fcefb178746303810c8c960a1c1486d3", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE));
        } else {
            // The result is negative when left sorts first. With orderedPayTypeIds, left 1 (index
            // 2) against right 7 (index 0) gives 2, so 7 comes before 1.
            return comparePayTypeOrderIn(left, right, orderedPayTypeIds);
        }
    }

    /**
     * 比较支付方式在其中的排序算法
     */
    public static int comparePayTypeOrderIn(final int left, final int right, final int[] ids) {
        if (PatchProxy.isSupport(new Object[]{left, right, ids}, null, changeQuickRedirect, true, "64bed880160020d410e10bda6e9a79cc", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, int[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{left, right, ids}, null, changeQuickRedirect, true, "64bed880160020d410e10bda6e9a79cc", new Class[]{Integer.TYPE, Integer.TYPE, int[].class}, Integer.TYPE));
        } else if (ids == null) {
            // Without an order array, every pair compares equal.
            return 0;
        } else {
            // The indices are small, so the plain subtraction gives the sign a Comparator expects,
            // and equal ids give 0.
            return indexOfPayType(left, ids) - indexOfPayType(right, ids);
        }
    }

    /**
     * 是否是绑定会员的支付方式
     *
     * @param item 支付方式
     * @return boolean 是否是绑定会员的支付方式
     */
    public static boolean isMemberPayType(final PayItemViewModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "50142a4dfc690deeb3c1bad55aae903f", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "50142a4dfc690deeb3c1bad55aae903f", new Class[]{PayItemViewModel.class}, Boolean.TYPE));
        } else {
            // item is not null-checked; ids 7, 8 and 20 match.
            for (final int p : memberPayTypeIds) {
                if (item.getType() == p) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 是否是扫码支付方式
     *
     * @param payTypeId 支付方式ID
     * @return boolean 是否是扫码支付
     */
    public static boolean isScanPayType(final int payTypeId) {
        if (PatchProxy.isSupport(new Object[]{payTypeId}, null, changeQuickRedirect, true, "1abea565ae01a2368b24f35514b4433e", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{payTypeId}, null, changeQuickRedirect, true, "1abea565ae01a2368b24f35514b4433e", new Class[]{Integer.TYPE}, Boolean.TYPE));
        } else {
            // Matches ids 7 and 8 only, a subset of the member ids.
            for (final int p : scanPayTypeIds) {
                if (p == payTypeId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 根据支付方式列表构建条目列表
     *
     * @param types 支付方式信息
     * @return 支付条目列表
     */
    public static List<PayItemViewModel> buildPayItems(List<PayType> types) {
        if (PatchProxy.isSupport(new Object[]{types}, null, changeQuickRedirect, true, "bdeb8314f4796cf8cb9bd444ada151d5", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return ((List<PayItemViewModel>) PatchProxy.accessDispatch(new Object[]{types}, null, changeQuickRedirect, true, "bdeb8314f4796cf8cb9bd444ada151d5", new Class[]{List.class}, List.class));
        } else {
            final List<PayItemViewModel> items = new ArrayList<>();
            // An empty input yields a new empty list rather than null.
            if (!CollectionUtils.isAnyEmpty(types)) {
                boolean hasScan = false;
                // The strategy flag is read once per call, so a change applies from the next
                // build.
                final boolean newPayChannel = StrategyConfig.getInstance().getPayChannel() == 1;
                for (PayType type : types) {
                    // Null and disabled types are dropped; the input order is kept for the rest.
                    if (type != null && type.isEnable()) {
                        final PayItemViewModel item = toPayItem(type);
                        // 微信、支付宝分别显示
                        if (newPayChannel) {
                            items.add(item);
                        } else {
                            // 微信、支付宝合并为一个"扫码支付"选项
                            if (type.getPayTypeId() == 8 || type.getPayTypeId() == 7) {
                                if (hasScan) {
                                    continue;
                                } else {
                                    item.setName("扫码支付");
                                    hasScan = true;
                                }
                            }

                            items.add(item);
                        }
                    }
                }
            }
            return items;
        }
    }

    /**
     * Copies the id, name and online flag from the pay type; cash is true only for id 1, and the
     * icon comes from getPayIconRes.
     */
    private static PayItemViewModel toPayItem(final PayType type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, "8c0b9e4d78c35c59efd233bb73fc6ea4", 4611686018427387904L, new Class[]{PayType.class}, PayItemViewModel.class)) {
            return ((PayItemViewModel) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, "8c0b9e4d78c35c59efd233bb73fc6ea4", new Class[]{PayType.class}, PayItemViewModel.class));
        } else {
            final PayItemViewModel item = new PayItemViewModel();
            item.setType(type.getPayTypeId());
            item.setCash(type.getPayTypeId() == 1);
            item.setName(type.getPayTypeName());
            item.setOnline(type.isOnlinePayType());
            item.setIconRes(getPayIconRes(type.getPayTypeId()));
            return item;
        }
    }

    private static int getPayIconRes(final int payTypeId) {
        if (PatchProxy.isSupport(new Object[]{payTypeId}, null, changeQuickRedirect, true, "360a05db160b9855572382cac0df5db7", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{payTypeId}, null, changeQuickRedirect, true, "360a05db160b9855572382cac0df5db7", new Class[]{Integer.TYPE}, Integer.TYPE));
        } else {
            // Read again here so the icons follow the same flag as the merging in buildPayItems:
            // with the flag off, ids 7 and 8 share the online icon used by the single merged
            // entry.
            final boolean newPayChannel = StrategyConfig.getInstance().getPayChannel() == 1;
            switch (payTypeId) {
                case 1:
                    return R.drawable.business_ic_pay_type_cash;
                case 2:
                    return R.drawable.business_ic_pay_type_card;
                case 8:
                    return newPayChannel ? R.drawable.business_ic_pay_type_alipay : R.drawable.business_ic_pay_type_online;
                case 7:
                    return newPayChannel ? R.drawable.business_ic_pay_type_wechat : R.drawable.business_ic_pay_type_online;
                case 20:
                    return R.drawable.business_ic_pay_type_vip_card;
                case 18:
                    return R.drawable.business_ic_pay_type_wechat_offline;
                case 19:
                    return R.drawable.business_ic_pay_type_alipay_offline;
                case 26:
                    return R.drawable.business_ic_pay_type_qrcode;
                // Any other id gets the custom icon.
                default:
                    return R.drawable.business_ic_pay_type_custom;
            }
        }
    }

    /**
     * Gives the position of payTypeId for ordering. It is the id's index in ids when listed there,
     * otherwise ids.length plus its position in PayTypeManager's available pay types, otherwise
     * 100. For example, with the seven orderedPayTypeIds, id 26 at position 3 of the available
     * list gives 10, so listed ids always sort ahead of it.
     */
    private static int indexOfPayType(final int payTypeId, final int[] ids) {
        if (PatchProxy.isSupport(new Object[]{payTypeId, ids}, null, changeQuickRedirect, true, "ffa2de2264da299627d3034cb2691b64", 4611686018427387904L, new Class[]{Integer.TYPE, int[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{payTypeId, ids}, null, changeQuickRedirect, true, "ffa2de2264da299627d3034cb2691b64", new Class[]{Integer.TYPE, int[].class}, Integer.TYPE));
        } else {
            for (int idx = 0; idx < ids.length; idx++) {
                if (payTypeId == ids[idx]) {
                    return idx;
                }
            }
            // The manager's list is consulted only for ids absent from ids, and it is fetched
            // again on each such call.
            final List<PayType> payTypes = PayTypeManager.getInstance().getAvailablePayTypes();
            for (int index = 0; index < payTypes.size(); index++) {
                final PayType p = payTypes.get(index);
                if (payTypeId == p.getPayTypeId()) {
                    // An id found in neither source falls through to the fixed value 100.
                    return ids.length + index;
                }
            }
            // 未配置
            return 100;
        }
    }

}
