/*
 * Hosts the hardware settings screen behind the route /retail/business/HardwareSettings. onCreate
 * hides the base title bar, inflates a layout holding a fragment_content container and calls
 * initView, which places a HardwareSettingsFragment whose arguments carry the optional page extra
 * and showActionbar=true. Automatic page identification and page-view statistics are then turned
 * off for this activity. While the screen has focus, dispatchKeyEvent posts each key-up event on
 * the EventBus before normal key handling. Each method first asks PatchProxy whether a patch
 * claims it and, if so, runs the patched body instead of its own.
 */
package com.sankuai.erp.retail.business.hardware.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.fragment.HardwareSettingsFragment;

@Route("/retail/business/HardwareSettings")
public class HardwareSettingsActivity extends BaseActivity {
    /**
     * Static patch hook shared by all instances; PatchProxy.isSupport inspects it at the top of
     * every method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public HardwareSettingsActivity() {
        // The constructor has no body of its own, so a matching patch only adds behavior and no
        // early return is needed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd4960d8fa603b82f930a3bf92344cf1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd4960d8fa603b82f930a3bf92344cf1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5dce25f374bfbe6a3bd4a4b46c6199a7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5dce25f374bfbe6a3bd4a4b46c6199a7", new Class[]{Bundle.class}, Void.TYPE);
            // Returning here skips the whole original setup, so a patch that claims onCreate has
            // to call super.onCreate and build the content itself.
            return;
        }
        super.onCreate(savedInstanceState);
        // The base title bar is hidden before inflating, while initView passes showActionbar=true
        // to the fragment.
        setTitleBarVisibility(false);
        setContentView(R.layout.business_activity_hardware_settings);
        // initView must run after setContentView, because its fragment transaction targets
        // R.id.fragment_content inside that layout.
        initView();
        // Both statistics switches use a key generated from this activity instance, generated once
        // per call.
        Statistics.disablePageIdentify(AppUtil.generatePageInfoKey(this));
        Statistics.disableAutoPV(AppUtil.generatePageInfoKey(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "624f1f89aacf7508ee795e6ae2f7f4e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "624f1f89aacf7508ee795e6ae2f7f4e8", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9b3c6ec8308fa8b7abac61371234d57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9b3c6ec8308fa8b7abac61371234d57", new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        // The page extra is copied only when present, so the fragment gets no page argument
        // otherwise; LinkStateAdapter, for example, sends page=WeigherManage for balance rows.
        if (getIntent().hasExtra("page")) {
            bundle.putString("page", getIntent().getStringExtra("page"));
        }

        bundle.putBoolean("showActionbar", true);

        HardwareSettingsFragment fragment = new HardwareSettingsFragment();
        fragment.setArguments(bundle);
        // replace runs on every onCreate, including recreation, so a fresh fragment takes the
        // container; commitAllowingStateLoss lets the commit proceed even after state was saved,
        // and then the transaction is not part of that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "7f64f2c86ef78f9b7a3d193dd0650e72", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "7f64f2c86ef78f9b7a3d193dd0650e72", new Class[]{KeyEvent.class}, Boolean.TYPE);
        }
        // Only ACTION_UP is posted, so subscribers of event_key_hardware_scan_gun see each key
        // press once rather than twice; null events are skipped.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            EventBus.post("event_key_hardware_scan_gun", event);
        }
        // The event still follows normal dispatch, so posting it to the bus never consumes it.
        return super.dispatchKeyEvent(event);
    }
}
