/*
 * Helpers over lists of PayItemViewModel payment items: spreading an amount across items, checks
 * that decide whether a payment type may be added or a list is acceptable, sums and updates by
 * type, label joining, the logged-in member's asset balance, and an ancestor-fragment lookup.
 * allocateAmount is the only multi-step path. It clamps the selected index, asks remainingAfter
 * how much of the amount is left after the selected item, picks a take-over item with
 * findFirstNonDefault, and lets assignValue write the amounts. Amounts are changed on the items
 * passed in, so callers see the changes in their own list.
 */
package com.sankuai.erp.retail.business.utils;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.util.Collections;
import java.util.List;

public final class ViewModelListUtil {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The selected item keeps its amount, the take-over item gets the amount minus that (floored
     * at 0), and every other item is zeroed. Example: amount 1000, items [300, 500, 200], selected
     * 0, item 1 without a timestamp gives remaining 700 and take-over index 1, so the result is
     * [300, 700, 0]. The same list instance is returned, except when CollectionUtils.isAnyEmpty
     * reports it empty; then an immutable empty list comes back.
     */
    public static <T extends PayItemViewModel> List<T> allocateAmount(long amount, int selectedIndex, List<T> items) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount), new Integer(selectedIndex), items}, null, changeRedirect, true, "33ca84fad8c4650f52ef201de73fd476", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(amount), new Integer(selectedIndex), items}, null, changeRedirect, true, "33ca84fad8c4650f52ef201de73fd476", new Class[]{Long.TYPE, Integer.TYPE, List.class}, List.class);
        } else if (CollectionUtils.isAnyEmpty(items)) {
            return Collections.emptyList();
        } else {
            // An out-of-range index, including a negative one, falls back to the first item.
            selectedIndex = selectedIndex < 0 || selectedIndex >= items.size() ? 0 : selectedIndex;

            long remainingAmount = remainingAfter(amount, items.get(selectedIndex));
            // With a single item there is no other index, so findFirstNonDefault returns 0, which
            // is the selected item itself, and assignValue replaces its amount with the remainder.
            int takeOverIndex = findFirstNonDefault(selectedIndex, items);

            return assignValue(selectedIndex, items, remainingAmount, takeOverIndex);
        }
    }

    /**
     * Returns false when an existing item has the same type as newItem, or when newItem is a
     * member pay type and a member item is already present. An empty existing list or a null
     * newItem also returns false.
     */
    public static boolean canAddPayItem(List<? extends PayItemViewModel> existItems, PayItemViewModel newItem) {
        if (PatchProxy.isSupport(new Object[]{existItems, newItem}, null, changeRedirect, true, "ae4b90bb13042971afe6230373183def", 4611686018427387904L, new Class[]{List.class, PayItemViewModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{existItems, newItem}, null, changeRedirect, true, "ae4b90bb13042971afe6230373183def", new Class[]{List.class, PayItemViewModel.class}, Boolean.TYPE);
        } else if (CollectionUtils.isAnyEmpty(existItems) || newItem == null) {
            return false;
        } else {
            boolean isExistMemberItem = false;
            for (PayItemViewModel model : existItems) {
                // A type match returns at once, so later items are not examined for member types.
                if (model.getType() == newItem.getType()) {
                    return false;
                } else if (PayTypeHelper.isMemberPayType(model)) {
                    isExistMemberItem = true;
                }
            }
            return !isExistMemberItem || !PayTypeHelper.isMemberPayType(newItem);
        }
    }

    /**
     * Counts the items that PayTypeHelper.isMemberPayType accepts and returns true when there are
     * zero or one of them; an empty list returns false.
     */
    public static boolean hasSingleFlaggedItem(List<? extends PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeRedirect, true, "3f923bc1ac0aa9178e72c8052a41c47b", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{items}, null, changeRedirect, true, "3f923bc1ac0aa9178e72c8052a41c47b", new Class[]{List.class}, Boolean.TYPE);
        } else if (CollectionUtils.isAnyEmpty(items)) {
            return false;
        } else {
            int memberCount = 0;
            for (PayItemViewModel item : items) {
                if (PayTypeHelper.isMemberPayType(item)) {
                    memberCount++;
                }
            }
            return memberCount <= 1;
        }
    }

    /**
     * Returns true only when no item has the type of PayTypeHelper.defaultItem; an empty list
     * returns false.
     */
    public static boolean hasNoDefaultItem(List<? extends PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeRedirect, true, "b0bb2eb5753dc4f2f6ab1bf2c6215a37", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{items}, null, changeRedirect, true, "b0bb2eb5753dc4f2f6ab1bf2c6215a37", new Class[]{List.class}, Boolean.TYPE);
        } else if (CollectionUtils.isAnyEmpty(items)) {
            return false;
        } else {
            for (PayItemViewModel item : items) {
                if (item.getType() == PayTypeHelper.defaultItem.getType()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Zero amounts pass. An empty list returns false.
     */
    public static boolean hasNoNegativeValue(List<? extends PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeRedirect, true, "c9237d5abeef919c0f5da4eb2e4045bb", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{items}, null, changeRedirect, true, "c9237d5abeef919c0f5da4eb2e4045bb", new Class[]{List.class}, Boolean.TYPE);
        } else if (CollectionUtils.isAnyEmpty(items)) {
            return false;
        } else {
            for (PayItemViewModel item : items) {
                if (item.getAmount() < 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Produces, for example, "A、B与C" from items labelled A and B and replacedItem labelled C. The
     * separators are literal characters. Returns an empty string when the list is empty or
     * replacedItem is null.
     */
    public static String joinLabels(List<? extends PayItemViewModel> payItems, PayItemViewModel replacedItem) {
        if (PatchProxy.isSupport(new Object[]{payItems, replacedItem}, null, changeRedirect, true, "9974de0bb31d61a2b320f962f3614577", 4611686018427387904L, new Class[]{List.class, PayItemViewModel.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{payItems, replacedItem}, null, changeRedirect, true, "9974de0bb31d61a2b320f962f3614577", new Class[]{List.class, PayItemViewModel.class}, String.class);
        } else if (CollectionUtils.isAnyEmpty(payItems) || replacedItem == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();

            builder.append(PayTypeHelper.getPayLabel(payItems.get(0)));
            for (int i = 1; i < payItems.size(); i++) {
                builder.append("、").append(PayTypeHelper.getPayLabel(payItems.get(i)));
            }
            builder.append("与").append(PayTypeHelper.getPayLabel(replacedItem));
            return builder.toString();
        }
    }

    /**
     * Returns 0 when no member is logged in or the member has no memberAssets, so a zero result
     * can't be told apart from a real zero balance.
     */
    public static long getLoginAssetBalance() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "39afcb42e06b4fd14e008d8d1bbc4562", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "39afcb42e06b4fd14e008d8d1bbc4562", new Class[0], Long.TYPE);
        } else {
            long asset = 0;
            Member loginMember = MemberServiceLoader.loadService().getLoginMember();

            if (loginMember == null) {
                return 0L;
            } else if (loginMember.memberAssets != null) {
                asset = loginMember.memberAssets.getAsset();
            }
            return asset;
        }
    }

    /**
     * Amounts are added with plain long arithmetic, so a total beyond the long range wraps around.
     */
    public static long sumValues(List<? extends PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeRedirect, true, "5571734bb81524b691279a09bc8e5058", 4611686018427387904L, new Class[]{List.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{items}, null, changeRedirect, true, "5571734bb81524b691279a09bc8e5058", new Class[]{List.class}, Long.TYPE);
        } else if (CollectionUtils.isAnyEmpty(items)) {
            return 0L;
        } else {
            long sum = 0;
            for (int i = 0; i < items.size(); i++) {
                sum += items.get(i).getAmount();
            }
            return sum;
        }
    }

    /**
     * A null list throws NullPointerException at size(). An empty list, or a type with no items,
     * gives 0, and all items of the type are summed.
     */
    public static long sumValuesByType(List<? extends PayItemViewModel> items, int typeId) {
        if (PatchProxy.isSupport(new Object[]{items, new Integer(typeId)}, null, changeRedirect, true, "a9e659dfc1ff9afa59003d818e48ae4c", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{items, new Integer(typeId)}, null, changeRedirect, true, "a9e659dfc1ff9afa59003d818e48ae4c", new Class[]{List.class, Integer.TYPE}, Long.TYPE);
        } else {
            long sum = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == typeId) {
                    sum += items.get(i).getAmount();
                }
            }
            return sum;
        }
    }

    /**
     * Only the first item with the matching type is changed. Later items of the same type keep
     * their amounts, and nothing happens when no type matches.
     */
    public static void setValueByType(List<? extends PayItemViewModel> items, int typeId, long value) {
        if (PatchProxy.isSupport(new Object[]{items, new Integer(typeId), new Long(value)}, null, changeRedirect, true, "1567ca43959ddcf5ec33c78f4d060c0b", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, new Integer(typeId), new Long(value)}, null, changeRedirect, true, "1567ca43959ddcf5ec33c78f4d060c0b", new Class[]{List.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (CollectionUtils.isAnyEmpty(items)) {
            return;
        } else {
            for (int i = 0; i < items.size(); i++) {
                PayItemViewModel item = items.get(i);
                if (item.getType() == typeId) {
                    item.setAmount(value);
                    return;
                }
            }
        }
    }

    /**
     * The search starts at the parent, so startFrag itself is never returned even when it is of
     * targetClass. The class must match exactly, so subclasses don't count. A matching ancestor
     * that is hidden gives null, and so does running out of parents.
     */
    public static Fragment findAncestorFragment(Fragment startFrag, Class<?> targetClass) {
        if (PatchProxy.isSupport(new Object[]{startFrag, targetClass}, null, changeRedirect, true, "fc13b4fbe95ec960cff75aa7cfce7e54", 4611686018427387904L, new Class[]{Fragment.class, Class.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{startFrag, targetClass}, null, changeRedirect, true, "fc13b4fbe95ec960cff75aa7cfce7e54", new Class[]{Fragment.class, Class.class}, Fragment.class);
        } else if (startFrag == null || targetClass == null) {
            return null;
        } else {
            Fragment parentFrag = startFrag;

            // walk up the parents until one of exactly the target class is found
            while ((parentFrag = parentFrag.getParentFragment()) != null && parentFrag.getClass() != targetClass) {
                continue;
            }
            if (parentFrag == null) {
                return null;
            } else {
                return parentFrag.isHidden() ? null : parentFrag;
            }
        }
    }

    /**
     * The take-over item is set first, and then every item other than the selected and take-over
     * ones is zeroed. When takeOverIndex equals selectedIndex, the selected item ends up holding
     * the remainder.
     */
    private static <T extends PayItemViewModel> List<T> assignValue(int selectedIndex, List<T> items, long remainingAmount, int takeOverIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedIndex), items, new Long(remainingAmount), new Integer(takeOverIndex)}, null, changeRedirect, true, "72943f490a580507dc783c907c936ac3", 4611686018427387904L, new Class[]{Integer.TYPE, List.class, Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Integer(selectedIndex), items, new Long(remainingAmount), new Integer(takeOverIndex)}, null, changeRedirect, true, "72943f490a580507dc783c907c936ac3", new Class[]{Integer.TYPE, List.class, Long.TYPE, Integer.TYPE}, List.class);
        } else {
            items.get(takeOverIndex).setAmount(remainingAmount);

            for (int i = 0; i < items.size(); i++) {
                if (selectedIndex != i && takeOverIndex != i) {
                    items.get(i).setAmount(0L);
                }
            }
            return items;
        }
    }

    /**
     * The result is floored at 0: amount 500 with the item already at 800 gives 0, not -300.
     */
    private static long remainingAfter(long amount, PayItemViewModel item) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount), item}, null, changeRedirect, true, "a422956b22ef38cd7472e5c99279b935", 4611686018427387904L, new Class[]{Long.TYPE, PayItemViewModel.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Long(amount), item}, null, changeRedirect, true, "a422956b22ef38cd7472e5c99279b935", new Class[]{Long.TYPE, PayItemViewModel.class}, Long.TYPE);
        } else {
            long remaining = amount - item.getAmount();
            return remaining < 0 ? 0 : remaining;
        }
    }

    /**
     * Skips selectedIndex and returns the first item for which PayTypeHelper.hasTimestamp is
     * false. If every other item has a timestamp, the last such index is returned, and with no
     * other item it returns 0. Example: selected 0 with items 1 and 2 both timestamped gives 2.
     */
    private static int findFirstNonDefault(int selectedIndex, List<? extends PayItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedIndex), items}, null, changeRedirect, true, "78d5e440ba07780ff0ee6535f9113e09", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(selectedIndex), items}, null, changeRedirect, true, "78d5e440ba07780ff0ee6535f9113e09", new Class[]{Integer.TYPE, List.class}, Integer.TYPE);
        } else {
            int result = 0;

            for (int i = 0; i < items.size(); i++) {
                if (selectedIndex == i) {
                    continue;
                } else if (!PayTypeHelper.hasTimestamp(items.get(i))) {
                    return i;
                } else {
                    result = i;
                }
            }
            return result;
        }
    }
}
