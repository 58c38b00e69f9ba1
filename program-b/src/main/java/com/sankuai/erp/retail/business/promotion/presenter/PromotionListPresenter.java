/*
 * Keeps a promotion status view's per-status counts current. attachView attaches the view and then
 * subscribes to three EventBus keys for created, modified and deleted promotions, each through a
 * small forwarding subscriber paired with a logging error handler. Every one of those events ends
 * in loadStatusCount, which asks PromotionManager for fresh counts and hands a successful result
 * to the view's showStatusCount. unsubscribe removes this presenter's registrations before the
 * base class tears down. Each method first offers itself to PatchProxy and runs its own body only
 * when no replacement is reported.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.retail.business.data.bean.promotion.IPromotion;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;
import com.sankuai.erp.retail.business.promotion.PromotionManager;
import com.sankuai.erp.retail.business.promotion.contract.PromotionStatusContract;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

public class PromotionListPresenter extends BasePresenter<PromotionStatusContract.PromotionStatusView> implements PromotionStatusContract.PromotionStatusPresenter {
    /**
     * Consulted by every PatchProxy.isSupport call in this class; when it reports a replacement
     * for a method, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Beyond the PatchProxy check, construction does nothing; no view or subscription exists until
     * attachView.
     */
    public PromotionListPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9eb56e960e14ffba4c56d8a346db75d3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9eb56e960e14ffba4c56d8a346db75d3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void unsubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8ed5b4ac408c2f1fccd0b3db30637c58", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8ed5b4ac408c2f1fccd0b3db30637c58", new Class[0], Void.TYPE);
        } else {
            //当presenter被销毁的时候一并将消息线程退订
            EventBus.unregisterAll(this);
            // Base teardown comes after unregisterAll(this), whose argument is the same owner that
            // attachView passed to each EventBus.register call.
            super.unsubscribe();
        }
    }

    @Override
    public void attachView(PromotionStatusContract.PromotionStatusView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "f79a1ca4b13f2383a669b12db3dc62e1", 4611686018427387904L, new Class[]{PromotionStatusContract.PromotionStatusView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "f79a1ca4b13f2383a669b12db3dc62e1", new Class[]{PromotionStatusContract.PromotionStatusView.class}, Void.TYPE);
        } else {
            // The view is attached before subscribing because every subscription can lead to
            // loadStatusCount, which reads getMvpView().
            super.attachView(view);
            // Each key is registered with this presenter as owner and given a fresh forwarding
            // subscriber plus that key's shared error logger through EventBus.subscribe.
            EventBus.register(this, "event_key_create_promotion_success").subscribe(
                    EventBus.subscribe(new PromotionCreatedSubscriber(this), CreatedErrorSubscriber.instance));
            EventBus.register(this, "event_key_on_promotion_modified").subscribe(
                    EventBus.subscribe(new PromotionModifiedSubscriber(this), ModifiedErrorSubscriber.instance));
            EventBus.register(this, "event_key_on_promotion_deleted").subscribe(
                    EventBus.subscribe(new PromotionDeletedSubscriber(this), DeletedErrorSubscriber.instance));
        }
    }

    /**
     * 活动创建成功的事件回调
     */
    public final void onPromotionCreated(Object event) {
        // The event payload is not read; any created event simply triggers a full count reload.
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "f6cbff90ab222e7800eb7839493c39eb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "f6cbff90ab222e7800eb7839493c39eb", new Class[]{Object.class}, Void.TYPE);
        } else {
            // 重新加载各个状态下活动的数目
            loadStatusCount();
        }
    }

    /**
     * Called by PromotionModifiedSubscriber; like the created and deleted handlers it ignores the
     * event and reloads all counts.
     */
    public final void onPromotionModified(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "190a5171f21ed94b2bdfba97e2390a14", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "190a5171f21ed94b2bdfba97e2390a14", new Class[]{Object.class}, Void.TYPE);
        } else {
            // 重新加载各个状态下活动的数目
            loadStatusCount();
        }
    }

    /**
     * Called by PromotionDeletedSubscriber with the raw event, which is not used.
     */
    public final void onPromotionDeleted(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "8766588243c29b59214cd21ed751e328", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "8766588243c29b59214cd21ed751e328", new Class[]{Object.class}, Void.TYPE);
        } else {
            // 重新加载各个状态下活动的数目
            loadStatusCount();
        }
    }

    //TODO 这里需要添加错误CallBack处理
    @Override
    public void loadStatusCount() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b1de2b99ef9ff32ac716f492b74df4c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b1de2b99ef9ff32ac716f492b74df4c3", new Class[0], Void.TYPE);
        } else {
            // Requires an attached view: the lifecycle provider is taken from it and passed along
            // with the callback to PromotionManager.
            final LifecycleProvider<FragmentEvent> lifecycleProvider = getMvpView().getLifecycleProvider();
            PromotionManager.getInstance().getPromotionsStatusCount(lifecycleProvider,
                    new IPromotion.OnPromotionStatusCountCallBack() {
                        public static ChangeQuickRedirect redirect;

                        @Override
                        public void onHttpException(Throwable exception) {
                        }

                        @Override
                        public void onBusinessError(Throwable rn, int errCode, String errMsg) {
                        }

                        @Override
                        public void onSuccess(PromotionsStatusCount localPromotionStatusCount) {
                            if (PatchProxy.isSupport(new Object[]{localPromotionStatusCount}, this, redirect, false, "3a4edf737c3e92d56206f7d1f19a3c28", 4611686018427387904L, new Class[]{PromotionsStatusCount.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{localPromotionStatusCount}, this, redirect, false, "3a4edf737c3e92d56206f7d1f19a3c28", new Class[]{PromotionsStatusCount.class}, Void.TYPE);
                            } else {
                                // getMvpView() is called again when the result arrives rather than
                                // reused from the request, and the PromotionsStatusCount is passed
                                // on as received.
                                getMvpView().showStatusCount(localPromotionStatusCount);
                            }
                        }
                    });
        }
    }
}
