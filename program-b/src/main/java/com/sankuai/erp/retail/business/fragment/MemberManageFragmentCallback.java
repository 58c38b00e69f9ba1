/*
 * Connects the member SDK's management screen to this app. The static menuProvider builds the
 * screen on demand. It loads the member service, creates a fresh callback, asks the service for a
 * fragment bound to that callback, then hands the fragment back to the callback. Through the
 * MemberManagerFragmentCallback methods, onViewCreated subscribes to the
 * "event_key_enter_up_in_main" bus key, onDestroyView removes that registration, and onStart tags
 * page statistics. Bus values flow through MemberEventForwarder to onEvent and on to onBusEvent,
 * which acts only while the screen, or its parent, is visible.
 */
package com.sankuai.erp.retail.business.fragment;

import android.support.v4.app.Fragment;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.member.sdk.export.MemberManagerFragmentCallback;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

/**
 * 会员模块回调处理类
 */
public class MemberManageFragmentCallback implements MemberManagerFragmentCallback {
    /**
     * Patch hook consulted by every PatchProxy check in this class. While it offers no patch for a
     * method, that method runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 最近一次设置的会员管理界面的类
     */
    public static Class lastFragmentClass;
    /**
     * 会员管理界面
     */
    private Fragment fragment;


    /**
     * 会员管理菜单入口
     */
    public static final MenuItem.MenuFragmentHandler menuProvider;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "92fa9f486e6beda3e78554aa58037862", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "92fa9f486e6beda3e78554aa58037862", new Class[0], void.class);
            // If a patch handles the class initializer, menuProvider is left null and no menu
            // handler exists.
            menuProvider = null;
        } else {
            menuProvider = new MenuItem.MenuFragmentHandler() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public Fragment createFragment() {
                    //noinspection ConstantConditions
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "faf276fb5950305e96645bae73f68485", 4611686018427387904L, new Class[0], Fragment.class)) {
                        //noinspection ConstantConditions
                        return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "faf276fb5950305e96645bae73f68485", new Class[0], Fragment.class);
                    }
                    // Stays null when no member service can be loaded, in which case
                    // createFragment returns null.
                    Fragment fragment = null;
                    IMemberSDKService service = MemberServiceLoader.loadService();

                    //存在服务才去显示相关界面
                    if(service != null) {
                        // A new callback is made for each fragment. Its fragment field is null
                        // until setFragment below, and onBusEvent returns early while it is.
                        MemberManageFragmentCallback callback = new MemberManageFragmentCallback();
                        fragment = service.getMemberManageFragment(callback);
                        // Must come after getMemberManageFragment, since the fragment exists only
                        // once the service returns it. This call also records the fragment's class
                        // in the static lastFragmentClass.
                        callback.setFragment(fragment);
                    }
                    return fragment;
                }

                @Override
                public void attachFragmentAt(Fragment fragment, int containerId) {

                }
            };
        }
    }

    public MemberManageFragmentCallback() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ff2d3d0a838bf75702150da1c1e3d612", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ff2d3d0a838bf75702150da1c1e3d612", new Class[0], void.class);
        }
    }

    /**
     * 设置fragmet回调对应的界面
     *
     * @param fragment 界面
     */
    private void setFragment(Fragment fragment) {
        // A patched setFragment leaves both the instance field and lastFragmentClass unchanged.
        if (PatchProxy.isSupport(new Object[]{fragment}, this, quickRedirect, false, "feab199d16a78866f2e2d7179e1e130b", 4611686018427387904L, new Class[]{Fragment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, quickRedirect, false, "feab199d16a78866f2e2d7179e1e130b", new Class[]{Fragment.class}, void.class);
            return;
        }
        this.fragment = fragment;
        // Overwritten on every call from any instance, so it holds the class of the most recently
        // created member fragment. The fragment must be non-null here, as getClass is called on
        // it.
        lastFragmentClass = fragment.getClass();
    }

    @Override
    public void onViewCreated() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8a0ee34e0f6eab19ff69fd1ec179a88a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8a0ee34e0f6eab19ff69fd1ec179a88a", new Class[0], void.class);
            return;
        }
        // The subscription begins with the view and is paired with unregisterFromBus in
        // onDestroyView.
        registerToBus();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7f58073cc900b4a45cf5c320f07f67fc", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7f58073cc900b4a45cf5c320f07f67fc", new Class[0], void.class);
            return;
        }
        unregisterFromBus();
    }

    /**
     * 逆注册消息
     */
    private void unregisterFromBus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c5cd53c2394c97d3f2d93bab501c87df", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c5cd53c2394c97d3f2d93bab501c87df", new Class[0], void.class);
            return;
        }
        // Undoes registerToBus by passing the same owner object, this, that register was given.
        EventBus.unregisterAll(this);
    }

    /**
     * 注册消息
     */
    private void registerToBus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b6f8cedc001e219d7a97830bd5c8fdde", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b6f8cedc001e219d7a97830bd5c8fdde", new Class[0], void.class);
            return;
        }
        // Registers this instance as owner for the "event_key_enter_up_in_main" key. Values go
        // through MemberEventForwarder to onEvent, and errors are logged by the shared
        // BusErrorConsumer.
        EventBus.register(this, "event_key_enter_up_in_main").subscribe(
                EventBus.subscribe(new MemberEventForwarder(
                        this), BusErrorConsumer.INSTANCE));
    }

    /**
     * 接收消息
     *
     * @param message 消息实体
     */
    private void onBusEvent(Object message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, "a189c3fd3f5fc6e83bad5a4c66787df7", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, "a189c3fd3f5fc6e83bad5a4c66787df7", new Class[]{Object.class}, void.class);
            return;
        }
        // Events that arrive before setFragment has run are dropped here.
        if (this.fragment == null) {
            return;
        }
        Fragment parentFragment = fragment.getParentFragment();
        // When the member fragment has a parent, the parent's visibility decides; a top-level
        // fragment is checked on its own.
        Fragment targetFragment = parentFragment == null ? fragment : parentFragment;
        if (targetFragment.isVisible()) {
            onVisibleRefresh();
        }
    }

    /**
     * 当前fragment可见时事件回调
     */
    private void onVisibleRefresh() {

    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "779e1d8294da4a8c85db1d369368e15c", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "779e1d8294da4a8c85db1d369368e15c", new Class[0], void.class);
            return;
        }
        // Both statistics calls use the page key generated from this callback. The page is tagged
        // with its identifier and given "eco" as its default channel.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_65w1klsc");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

    /**
     * Public entry used by MemberEventForwarder. onBusEvent stays private and carries the patch
     * check, the null guard and the visibility test.
     */
    public final void onEvent(Object message) {
        onBusEvent(message);
    }
}
