/*
 * Drives a presentation on a secondary display. createPresentation builds a
 * ViceDisplayPresentation for the given display, and dispatchMessage turns incoming Messages into
 * calls on that presentation according to their what code. Only message 5001 carries data: a
 * SettlementItem taken from msg.obj by getSettlementItem. Codes 5003 and 5004 trigger initStatus
 * and showCheckoutCompletion. Each method first yields to a PatchProxy patch if one takes the
 * call.
 */
package com.sankuai.erp.retail.business.vicedisplay;

import android.app.Presentation;
import android.content.Context;
import android.os.Message;
import android.view.Display;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.vicedisplay.BaseViceDisplayService;
import com.sankuai.erp.retail.business.data.bean.settle.SettlementItem;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;

public class PosViceDisplayService extends BaseViceDisplayService<ViceDisplayPresentation> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing beyond the patch check.
     */
    public PosViceDisplayService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed901582bdf45ce08b4f27e0027a812a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed901582bdf45ce08b4f27e0027a812a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Presentation createPresentation(Context context, Display display) {
        if (PatchProxy.isSupport(new Object[]{context, display}, this, changeQuickRedirect, false, "d00f5d01eed7935edb5418266ebecacb", 4611686018427387904L, new Class[]{Context.class, Display.class}, Presentation.class)) {
            return (Presentation) PatchProxy.accessDispatch(new Object[]{context, display}, this, changeQuickRedirect, false, "d00f5d01eed7935edb5418266ebecacb", new Class[]{Context.class, Display.class}, Presentation.class);
        }
        // A new presentation is created on every call, and this class keeps no reference to it.
        return new ViceDisplayPresentation(context, display);
    }

    @Override
    public void dispatchMessage(Message msg, ViceDisplayPresentation presentation) {
        if (PatchProxy.isSupport(new Object[]{msg, presentation}, this, changeQuickRedirect, false, "9929b2ef5bb62e9b0897acd77f1d983a", 4611686018427387904L, new Class[]{Message.class, ViceDisplayPresentation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, presentation}, this, changeQuickRedirect, false, "9929b2ef5bb62e9b0897acd77f1d983a", new Class[]{Message.class, ViceDisplayPresentation.class}, Void.TYPE);
            return;
        }
        // what codes other than 5001, 5003 and 5004 are ignored without logging.
        switch (msg.what) {
            case 5001:
                // The presentation receives null when the message has no object or the object is
                // not a SettlementItem.
                presentation.onSettlementChanged(getSettlementItem(msg));
                break;
            case 5003:
                presentation.initStatus();
                break;
            case 5004:
                presentation.showCheckoutCompletion();
                break;
        }
    }

    private SettlementItem getSettlementItem(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "a4fe05f2e54b9a5c6585d66c16c1a235", 4611686018427387904L, new Class[]{Message.class}, SettlementItem.class)) {
            return (SettlementItem) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "a4fe05f2e54b9a5c6585d66c16c1a235", new Class[]{Message.class}, SettlementItem.class);
        }
        // The message's object is logged before any check, so a call that yields null still leaves
        // a trace.
        PeripheralLogger.logViceScreen("getSettlementItem:message="+(msg==null?"null":msg.obj));
        if (msg != null && msg.obj != null){
            // An object of the wrong type throws ClassCastException here, which is caught, printed
            // and turned into a null result.
            try {
                return (SettlementItem) msg.obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
