/*
 * Hosts the original-order refund screen: onCreate sets the layout and calls initViews, which
 * subscribes to "event_original_refund_success" and makes the layout's title area a close control.
 * OrderDbManager.detachAll runs on create, on pause, on back press and on a title tap, so order
 * entities are detached on entry and on each shown way out. Analytics channel and page name are
 * set on each resume. The subscription pairs a BusEventAction bound to this activity with
 * ErrorAction.INSTANCE. onRefundSuccess ends the screen with result code 10.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.os.Bundle;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;

/**
 * Router path used to open this activity; callers must use exactly this string.
 */
@Route("/retail/business/OriginalRefundFragment")
public class OriginalRefundActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OriginalRefundActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "481df418b3e8dacb1b775247818da346", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "481df418b3e8dacb1b775247818da346", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a redirect, the whole lifecycle body, including super.onCreate,
        // is skipped and the call goes to accessDispatch.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7bd59f3e9b9218a295ba62d3318f16ae", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7bd59f3e9b9218a295ba62d3318f16ae", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Detaching before the layout is built means the screen starts without order entities
        // still attached from an earlier screen.
        OrderDbManager.getInstance().detachAll();
        setContentView(R.layout.business_activity_original_refund);
        // initViews needs the layout set first, because it looks up title_layout with
        // findViewById.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b81d6aa1857ef38edcf1a7b77d74fbfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b81d6aa1857ef38edcf1a7b77d74fbfa", new Class[0], Void.TYPE);
            return;
        }
        // The subscription is made once per onCreate, before the title handler is set.
        registerBusEvent();
        // The base title bar is hidden; the layout's own title_layout takes its place and closes
        // the screen when tapped.
        setTitleBarVisibility(false);
        findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1d0726074fda34e2a43dc2fad4a2fdf5", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1d0726074fda34e2a43dc2fad4a2fdf5", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Same detach as onBackPressed, so closing by the title behaves like pressing
                // back.
                OrderDbManager.getInstance().detachAll();
                OriginalRefundActivity.this.finish();
            }
        });
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73f3dd0880f636c0599666b39cd31852", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73f3dd0880f636c0599666b39cd31852", new Class[0], Void.TYPE);
            return;
        }
        // Detaching before super.onPause also covers the screen only going to the background, not
        // only the explicit exits.
        OrderDbManager.getInstance().detachAll();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3409df905a9fde478a3fa58390b0613", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3409df905a9fde478a3fa58390b0613", new Class[0], Void.TYPE);
            return;
        }
        // Both Statistics calls use a page key generated from this activity and run before
        // super.onResume on every return to the screen.
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_gask104u");
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05601fd3121e9d4d3fde0eb84a9a43a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05601fd3121e9d4d3fde0eb84a9a43a7", new Class[0], Void.TYPE);
            return;
        }
        OrderDbManager.getInstance().detachAll();
        super.onBackPressed();
    }

    public void registerBusEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "395b48acab0ae2c664838d7b6f1712ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "395b48acab0ae2c664838d7b6f1712ea", new Class[0], Void.TYPE);
        } else {
            // EventBus.register ties the subscription to this activity; events go to
            // BusEventAction and errors go to ErrorAction.INSTANCE.
            EventBus.register(this, "event_original_refund_success").subscribe(EventBus.subscribe(new BusEventAction(this), ErrorAction.INSTANCE));
        }
    }

    /**
     * The data argument is not read; only the result code 10 reaches the launching screen before
     * the activity finishes.
     */
    public final void onRefundSuccess(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "bd1ebc454bda801c9af9f47911fbb39b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "bd1ebc454bda801c9af9f47911fbb39b", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        setResult(10);
        finish();
    }
}
