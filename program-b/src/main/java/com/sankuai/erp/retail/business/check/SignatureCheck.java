/*
 * Passes only when AppUtils.isValidApk returns true, and reports itself as neither optional nor
 * interrupting.
 */
package com.sankuai.erp.retail.business.check;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.check.core.CheckItem;

public class SignatureCheck implements CheckItem {
    @Override
    public boolean isPassed() {
        return AppUtils.isValidApk();
    }

    /**
     * Every call shows the signature failure toast before returning false, so the toast appears
     * each time this item's optional flag is read.
     */
    @Override
    public boolean isOptional() {
        UiUtils.showFormattedToast(R.string.business_signature_check_fail);
        return false;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查应用签名";
    }
}
