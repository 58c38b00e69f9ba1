/*
 * Keeps one shared list of payment types, loaded at construction from PayService's cached types
 * for the logged-in user name, and sends a filtered view of it to registered listeners whenever
 * setPayTypes replaces it. getPayTypes returns the list filtered and sorted by PayGuideManager,
 * and getAvailablePayTypes returns it filtered with a different flag. Both getters first put
 * PayService's default type into the list if it is empty. Callers reach the instance through
 * getInstance, which creates it on first use.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.component.erppay.pay.service.PayService;
import com.sankuai.erp.retail.business.guide.PayGuideManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 支付方式管理
 */
public final class PayTypeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners live in a HashSet, so registering the same listener twice still notifies it once
     * per change; a null entry can be added and is skipped when notifying.
     */
    private Set<OnPayTypesChangedListener> listeners;

    /**
     * Built lazily by getInstance and guarded by that synchronized method's class lock.
     */
    private static PayTypeManager instance;

    /**
     * After the constructor this list is only changed in place, by setPayTypes and by the
     * empty-list fallback in both getters.
     */
    private List<PayType> payTypes;

    public PayTypeManager() {
        // When PatchProxy reports a patch for this method, the call goes to the patch and the body
        // below is skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3b20973c32ee467c6dba7db14b3890e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3b20973c32ee467c6dba7db14b3890e", new Class[0], Void.TYPE);
            return;
        }
        listeners = new HashSet<>();
        payTypes = PayService.getCachedPayTypes(PassportManager.getUserName());
    }

    public static synchronized PayTypeManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0d75fc529459f696c4cbd874f61ecb4f", 4611686018427387904L, new Class[0], PayTypeManager.class)) {
            return (PayTypeManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0d75fc529459f696c4cbd874f61ecb4f", new Class[0], PayTypeManager.class);
        }
        // Creates the instance on the first call; the synchronized modifier keeps two threads from
        // each building one.
        if (instance == null)
            instance = new PayTypeManager();
        return instance;
    }

    public void addListener(OnPayTypesChangedListener onPayTypesChangedListener) {
        if (PatchProxy.isSupport(new Object[]{onPayTypesChangedListener}, this, changeQuickRedirect, false, "b4975eeeb437ef1d40bbe18e23f0f1cb", 4611686018427387904L, new Class[]{OnPayTypesChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onPayTypesChangedListener}, this, changeQuickRedirect, false, "b4975eeeb437ef1d40bbe18e23f0f1cb", new Class[]{OnPayTypesChangedListener.class}, Void.TYPE);
            return;
        }
        listeners.add(onPayTypesChangedListener);
    }

    public void removeListener(OnPayTypesChangedListener onPayTypesChangedListener) {
        if (PatchProxy.isSupport(new Object[]{onPayTypesChangedListener}, this, changeQuickRedirect, false, "60f90b5bb00dce22fa6711366533b967", 4611686018427387904L, new Class[]{OnPayTypesChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onPayTypesChangedListener}, this, changeQuickRedirect, false, "60f90b5bb00dce22fa6711366533b967", new Class[]{OnPayTypesChangedListener.class}, Void.TYPE);
            return;
        }
        listeners.remove(onPayTypesChangedListener);
    }

    /**
     * 更新payTypes
     */
    public void setPayTypes(List<PayType> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "888cc1ff6e0c00dc8b4970a05da66f79", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "888cc1ff6e0c00dc8b4970a05da66f79", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Input that CollectionUtils.isAnyEmpty reports as empty is ignored, so the current list
        // is kept and no listener is notified.
        if (CollectionUtils.isAnyEmpty(list))
            return;
        payTypes.clear();
        payTypes.addAll(list);
        // Each listener gets a freshly computed getAvailablePayTypes() result; a listener must not
        // add or remove listeners from inside the callback, because this loop iterates the HashSet
        // directly.
        for (OnPayTypesChangedListener onPayTypesChangedListener : listeners) {
            if (onPayTypesChangedListener != null) {
                onPayTypesChangedListener.onPayTypesChanged(getAvailablePayTypes());
            }
        }
    }

    public List<PayType> getPayTypes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76703b245f437e4d6e91d9bccc3b9289", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76703b245f437e4d6e91d9bccc3b9289", new Class[0], List.class);
        }
        // The default type is written into the stored list itself, so later calls and setPayTypes
        // see it too.
        if (ListUtils.size(payTypes) == 0)
            payTypes.add(PayService.defaultPayType());
        // Passes false to filterPayTypes and then sorts, whereas getAvailablePayTypes passes true
        // and keeps filterPayTypes' order.
        return PayGuideManager.sortPayTypes(PayGuideManager.filterPayTypes(payTypes, false));
    }

    public List<PayType> getAvailablePayTypes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a4ec2c61b07daeae4023c66f6793753", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a4ec2c61b07daeae4023c66f6793753", new Class[0], List.class);
        }
        if (ListUtils.size(payTypes) == 0)
            payTypes.add(PayService.defaultPayType());
        return PayGuideManager.filterPayTypes(payTypes, true);
    }

    /**
     * Callback registered through addListener, called with the getAvailablePayTypes() view after
     * each non-empty setPayTypes.
     */
    public interface OnPayTypesChangedListener {
        void onPayTypesChanged(List<PayType> payTypes);
    }
}
