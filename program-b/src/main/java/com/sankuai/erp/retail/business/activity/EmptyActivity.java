/*
 * Activity that closes itself while it is being created, so launching it shows no screen of its
 * own.
 */
package com.sankuai.erp.retail.business.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 空Activity, 启动后立即结束自身。
 */
public class EmptyActivity extends AppCompatActivity {

    /**
     * Static hook that PatchProxy checks before each method here; while it holds no redirect, the
     * normal method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public EmptyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abc558791892991a21667e1b6578704b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abc558791892991a21667e1b6578704b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0c8c60f29319570894ca61788688ec28", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0c8c60f29319570894ca61788688ec28", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // finish() is requested before super.onCreate. Any exception from either call is printed
        // and swallowed, so creation never throws out of this method.
        try {
            finish();
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
