/*
 * Reports the outcome of an export on the fragment. On success it shows a toast and dismisses
 * exportDialog. On failure it shows a toast and leaves the dialog open for another try.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.db.R;
import com.ixsalia.util.toast.ToastUtils;

class ExportResultRunnable implements Runnable {
        private final WeshopBindingFragment.ExportTaskListener listener;
        private final boolean exportSucceeded;
        
        ExportResultRunnable(WeshopBindingFragment.ExportTaskListener listener, boolean exportSucceeded) {
                this.listener = listener;
                this.exportSucceeded = exportSucceeded;
        }
        
        
        @Override
        public void run() {
            // The fragment may no longer be attached by the time this runs. With no activity there
            // is no context for a toast, so nothing is shown or dismissed.
            if (listener.fragment.getActivity() == null) {
                return;
            } else if (exportSucceeded) {
                ToastUtils.INSTANCE.showToast(listener.fragment.getActivity(),
                        listener.fragment.getString(R.string.pos_export_success));
                listener.fragment.exportDialog.dismiss();
            } else {
                ToastUtils.INSTANCE.showToast(listener.fragment.getActivity(),
                        listener.fragment.getString(R.string.pos_export_fail));
            }
        }
}
