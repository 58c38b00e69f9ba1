/*
 * Runnable that, when run, shows the print-failed string resource as a toast through ToastUtils.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PrintFailedToast implements Runnable {
    private final PosActivity posActivity;

    PrintFailedToast(PosActivity posActivity){
        this.posActivity = posActivity;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showStringRes(R.string.printer_notify_tag_print_failed);
    }
}
