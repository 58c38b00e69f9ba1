/*
 * Shows a screen at the router path "/retail/update/freeze" that reuses the progress dialog layout
 * and replaces its message with an "updating" text. Apart from the patch hooks, it does nothing
 * else: no buttons, listeners or update calls.
 */
package com.sankuai.erp.base.service.update.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.component.router.annotation.Route;

@Route("/retail/update/freeze")
public class ForceUpdateFreezeActivity extends Activity {
    /**
     * Patch hook that each PatchProxy.isSupport call in this class checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ForceUpdateFreezeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c30f333c5987712668a74712876d3af6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c30f333c5987712668a74712876d3af6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is reported for onCreate, the patched code runs and the normal body is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0f8b254302af2c2e76bbf02b1776be9e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0f8b254302af2c2e76bbf02b1776be9e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dialog_progress);
        TextView textView = (TextView) findViewById(R.id.tv_msg);
        // The message is set after setContentView, because findViewById only finds tv_msg once the
        // layout is inflated.
        textView.setText("正在更新...");
    }

}
