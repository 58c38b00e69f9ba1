/*
 * Handles the POS confirm button, and the result depends on the screen state. While isConfirm is
 * set, it scans the search text as a barcode. In tag mode it loads the selected products into the
 * tag print manager and prints them, or warns first when there are many. In stock mode it ends the
 * stock operation. Otherwise it checks the sale order (sales volume, stock shortage, binding
 * reminder) and then opens settlement through checkProductStock.
 */
package com.ixsalia.main;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
    final PosActivity posActivity;

    ConfirmClickListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }
    @Override
    public void onClick(View clickedView) {
        TrackViewHelper.trackViewOnClick(clickedView);
        // isConfirm means the button acts on typed input rather than on the product list.
        if (posActivity.isConfirm) {
            String mInput = posActivity.getSearchText();
            if (TextUtils.isEmpty(mInput)) {
                ToastUtils.INSTANCE.showStringRes(R.string.pos_main_input_firstly);
            } else {
                // The flag is cleared before the scan, so the next click goes to the mode branches
                // below.
                posActivity.isConfirm = false;
                posActivity.scanBarcode(mInput);
            }
        } else {

            if (posActivity.isTagMode()) {
                // 标签打印模式下的确认

                ArrayList<PosActivityProductEntity> selectProductDatas = posActivity.getSelectProductData();
                if (selectProductDatas.size() == 0) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_select_item);
                } else {
                    // The manager's tag list is rebuilt from the current selection on each
                    // confirm, so tags from earlier prints are not left in it.
                    posActivity.tagTemplatePrintManager.getTagEntities().clear();
                    posActivity.checkProductScaleCode(selectProductDatas);
                    for (PosActivityProductEntity selectProductData : selectProductDatas) {
                        posActivity.tagTemplatePrintManager.getTagEntities().add(selectProductData);
                    }
                    // countTags is given the adapter's order type, which the print call also uses.
                    int number = posActivity.tagTemplatePrintManager.countTags(posActivity.selectedAdapter.getOrderType());
                    // The limit is strict: 50 tags print at once, while 51 or more open the
                    // warning dialog instead.
                    if (number > 50) {
                        // 打印数量过多时先弹窗警告
                        posActivity.showTooManyPrintsDialog(number);
                    } else {
                        posActivity.tagTemplatePrintManager.startPrint(posActivity.selectedAdapter.getOrderType());
                    }
                }
                // Stock IDs and the list are cleared, whether or not anything printed.
                posActivity.getStockProductIDs().clear();
                posActivity.selectedAdapter.clearAllItems(true);
            } else if (posActivity.isStockMode()) {
                /*
                 * ====================================
                 *            结束库存操作
                 * ====================================
                 * */
                ArrayList<PosActivityProductEntity> selectProductDatas = posActivity.getSelectProductData();
                if (selectProductDatas.size() == 0) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_select_item);
                } else {
                    posActivity.endOperation();
                }
            } else {
                // This check adds up only positive sales volumes, so negative entries never cancel
                // positive ones. Volumes 2 and -2 give 2, and the sale passes. Volumes 0 and -1
                // give 0, so the toast shows and the click ends.
                if (posActivity.selectedAdapter.isCheckSalesVolume()) {
                    // 商品销售数量合计为0时不允许结算
                    double qtySold = 0d;
                    for (PosActivityProductEntity posActivityProductEntity : posActivity.selectedAdapter.getProducts()) {
                        if (posActivityProductEntity.getSalesVolumes() > 0.0d) {
                            qtySold += posActivityProductEntity.getSalesVolumes();
                        }
                    }
                    // An empty product list skips this block and is caught by the getCount() check
                    // below.
                    if (qtySold == 0d && posActivity.selectedAdapter.getProducts().size() > 0) {
                        ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_select_item);
                        return;
                    }
                }

                if (posActivity.selectedAdapter.getCount() == 0) {
                    ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.pos_select_item);
                } else {
                    ArrayList<PosActivityProductEntity> selectedList = posActivity.selectedAdapter.getProducts();

                    boolean isDPSIntegers = posActivity.posSettingEntity.isIntegerSettlement();

                    // The shortage check runs only for sales orders, with stock check mode 0,
                    // stock check on and integer settlement off.
                    if (posActivity.isSalesOrder
                            && posActivity.posSettingEntity.getStockCheckMode() == 0
                            && posActivity.posSettingEntity.isStockCheckEnabled()
                            && !isDPSIntegers) {
                        // 验证商品是否缺货
                        boolean isCheckCustomDialog = posActivity.mPresenter.checkActivityProducts(selectedList);
                        // When checkActivityProducts returns true, the click stops here and
                        // settlement does not open.
                        if (isCheckCustomDialog) return;
                    }

                    // The reminder needs all five conditions at once. The return below means
                    // settlement is not reached on this click.
                    if (!LQKVersion.isCloudEnabled() &&
                            !AppConfig.getInstance().isChinaMobile()
                            && !AppConfig.getInstance().isCustomEdition()
                            && PosControl.isNeedBinding()
                            && posActivity.posSettingEntity.isBindingRemindEnabled()) {
                        // 显示绑定微信弹窗
                        ConfirmDialog bindingWechatDialog = new ConfirmDialog(posActivity, 3, new BindingWechatDialogListener(this));
                        bindingWechatDialog.setTitle(posActivity.mContext.getString(R.string.crash_m_dialog_t));
                        bindingWechatDialog.setMessage(posActivity.mContext.getString(com.ixsalia.vip.R.string.please_bind_online_payment_first));
                        bindingWechatDialog.setConfirmText(posActivity.mContext.getString(com.ixsalia.sapphire.R.string.pos_dialog_send_set_product_top_sort_success_text));
                        bindingWechatDialog.show();
                        return;
                    }

                    // Settlement opens only from this callback, after checkProductStock has run.
                    posActivity.checkProductStock(() -> {
                        posActivity.showSettlementDialog();
                    });
                }
            }
        }
    }
}
