/*
 * Recomputes the change or the amount due each time the paid field of a PayQrDialog is edited, and
 * the main pay type's ID picks the rule. Pay type 10001 can bring in a second pay type to cover a
 * shortfall. One group only shows the remaining amount, and a QR group rolls back amounts above
 * the receivable. Branch 10006 works against the member: it may clamp the input, updates the
 * member's paid amount and may open an over-limit dialog once. Only afterTextChanged does any
 * work.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixsalia.main.settlement.PaidSecondTypeItem;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.NumberParser;
import com.ixsalia.util.toast.ToastUtils;

class SettlementAmountWatcher implements TextWatcher {
    final PayQrDialog payQrDialog;

    SettlementAmountWatcher(
            PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit starts with the tip text cleared and the member's gift use reset to zero.
        payQrDialog.tipText.setText("");
        if (payQrDialog.vipEntity != null) {
            payQrDialog.vipEntity.nowUseGiftAmount = 0;
        }
        double change;
        // A pay type ID not listed below leaves only that reset.
        switch (payQrDialog.payType.payTypeID) {
            case 10001:
                // receivePaid compares the paid text with the receivable, and a negative result is
                // treated as a shortfall. Paying 120 against 100 gives 20 change; paying 80 gives
                // -20, which shows as 0 change.
                double receivePaid = ToastUtil.subtractAmount(payQrDialog.paidEdit.getText(), payQrDialog.receivableText);
                if (receivePaid < 0) {
                    change = 0;
                } else {
                    change = receivePaid;
                }
                // With more than one second pay type, an exact amount or an overpay clears the
                // second type and the main type takes the receivable (an overpay is change). A
                // shortfall picks the entry at index 1, hides the picker and disables it.
                if (payQrDialog.secondPayTypes.size() > 1) {
                    if (receivePaid >= 0) {
                        payQrDialog.selectSecondPayType((PaidSecondTypeItem) null, false);
                        payQrDialog.setPaidAmount(ToastUtil.toDouble(payQrDialog.receivableText));
                        payQrDialog.paidEdit.setFocusable(true);
                        payQrDialog.paidEdit.setFocusableInTouchMode(true);
                        payQrDialog.showChange(change);
                        payQrDialog.submitButton.setText(com.ixsalia.db.R.string.pos_main_pay_finish);
                    } else {
                        if (payQrDialog.getSecondPayType() == null) {
                            payQrDialog.secondPayTypeView.setVisibility(View.GONE);
                            // Index 1 exists because of the size() > 1 test. It is picked only
                            // while no second type is set, and the picker is then hidden and
                            // disabled.
                            payQrDialog.selectSecondPayType(payQrDialog.secondPayTypes.get(1), false);
                            payQrDialog.setSecondPayTypeEnabled(false);
                        }
                        // The shortfall is shown as a positive number, so -20 shows 20.
                        payQrDialog.showChange(-receivePaid);
                    }
                } else {
                    payQrDialog.showChange(change);
                }

                break;
            case 10008:
            case 10010:
            case 10011:
            case 10013:
            case 10038:

                // For this group the field shows what is still due, receivable minus paid, floored
                // at 0. Receivable 100 with 30 paid shows 70, and any overpayment shows 0.
                change = ToastUtil.subtractAmount(payQrDialog.receivableText, payQrDialog.paidEdit.getText());
                if (change < 0) {
                    change = 0;
                }
                payQrDialog.showChange(change);

                break;
            case 10007:
            case 10009:
            case 10022:
            case 10023:
            case 10031: {
                // The QR group compares the parsed numbers exactly. Paying less shows the
                // remainder, and paying more is rejected.
                double needPaid = NumberParser.INSTANCE.toDouble(payQrDialog.paidEdit.getText());
                double value = NumberParser.INSTANCE.toDouble(payQrDialog.receivableText);
                if (value == needPaid) {
                    payQrDialog.showChange(0);
                } else if (value > needPaid) {
                    payQrDialog.showChange(value - needPaid);
                } else {
                    // An amount above the receivable is undone and focus returns to the field. The
                    // toast then depends on the pay type ID and on whether this is a sale or a
                    // refund.
                    payQrDialog.rollbackInput();
                    ToastUtil.refocus(payQrDialog.paidEdit);

                    int msg;

                    if (payQrDialog.payType.payTypeID == 10007) {//支付宝
                        msg = payQrDialog.isSaleOrder ? R.string.settlement_alipay_receivable : R.string.settlement_alipay_refundable;
                    } else if (payQrDialog.payType.payTypeID == 10009) {//微信
                        msg = payQrDialog.isSaleOrder ? R.string.settlement_wechat_receivable : R.string.settlement_wechat_refundable;
                    } else if (payQrDialog.payType.payTypeID == 10023) {//银联
                        msg = payQrDialog.isSaleOrder ? R.string.settlement_union_receivable : R.string.settlement_union_refundable;
                    } else if (payQrDialog.payType.payTypeID == 10031) {//数字货币
                        msg = payQrDialog.isSaleOrder ? R.string.settlement_ecny_receivable : R.string.settlement_ecny_refundable;
                    } else {//扫码支付
                        msg = payQrDialog.isSaleOrder ? R.string.settlement_sweep_code_receivable : R.string.settlement_sweep_code_refundable;
                    }

                    ToastUtils.INSTANCE.showStringRes(msg);
                }
                break;
            }
            // Without a member this branch stops, although the tip and gift reset above have
            // already run.
            case 10006:
                if (null == payQrDialog.vipEntity) {
                    return;
                }
                double receivePaid_not_change = ToastUtil.toDouble(payQrDialog.paidEdit.getText());
                // The member receivable comes from getVipReceivable applied to the receivable
                // text. The clamp below uses it, while the later comparison uses the plain
                // receivable.
                final double receivable_not_change = payQrDialog.getVipReceivable(ToastUtil.toDouble(payQrDialog.receivableText));
                if (receivePaid_not_change < payQrDialog.vipEntity.nowUseGiftAmount) {
                    payQrDialog.vipEntity.nowUseGiftAmount = receivePaid_not_change;
                }
                final String salesPrice = ToastUtil.formatAmount(receivable_not_change);
                // salesPriceValue is the member receivable passed through formatAmount and parsed
                // back, so it matches the text that may be written into the field.
                final double salesPriceValue = ToastUtil.toDouble(salesPrice);
                // The clamp applies only to sale orders whose member balance may not go below
                // zero.
                if (payQrDialog.isSaleOrder && !payQrDialog.settleSetting.isMemberAmountAllowMinus() && receivePaid_not_change > salesPriceValue) {
                    // 刷卡金额超过应收时，强制改成和应收一致
                    if (salesPriceValue <= 0.d) {
                        // When the member receivable is not positive, the field is forced to a
                        // formatted zero and the change shows the whole receivable text.
                        String trueSalesPrice = ToastUtil.formatAmount(0.d);
                        if (!trueSalesPrice.equals(payQrDialog.paidEdit.getText().toString())) {
                            // setText会再次触发本监听，所以先做equals判断
                            payQrDialog.paidEdit.setText(trueSalesPrice);
                        }
                        payQrDialog.showChange(ToastUtil.parseAmount(payQrDialog.receivableText));
                    } else {
                        // This setText has no equals guard. It runs only when the paid amount is
                        // above salesPrice, and the rerun it triggers with the clamped value does
                        // not reach it again.
                        payQrDialog.paidEdit.setText(salesPrice);
                    }
                    payQrDialog.updateVipPaid(StringUtils.parseDouble(payQrDialog.paidEdit.getText().toString()), receivable_not_change);
                    // This break skips the plain comparison and the over-limit check.
                    break;
                }

                // Paying exactly shows 0, paying less shows the remainder, and paying more rolls
                // the input back with a sale or refund toast.
                double toReceivable = ToastUtil.toDouble(payQrDialog.receivableText);
                if (toReceivable == receivePaid_not_change) {
                    payQrDialog.showChange(0);
                } else if (toReceivable > receivePaid_not_change) {
                    payQrDialog.showChange(toReceivable - receivePaid_not_change);
                } else {
                    payQrDialog.rollbackInput();
                    ToastUtil.refocus(payQrDialog.paidEdit);
                    if (payQrDialog.isSaleOrder) {
                        ToastUtil.showStringRes(R.string.pos_activity_settlement_vip_gt_receivable);
                    } else {
                        ToastUtil.showStringRes(R.string.pos_activity_settlement_vip_gt_refundable);
                    }
                }

                // This also runs after a rollback, using whatever text the field then holds.
                payQrDialog.updateVipPaid(StringUtils.parseDouble(payQrDialog.paidEdit.getText().toString()), receivable_not_change);

                // 超出限额时进入核销流程，只触发一次
                if (!payQrDialog.overLimitChecked && payQrDialog.settleSetting.isMemberAmountAllowMinus()) {
                    final double cashLimit = payQrDialog.settleSetting.getMemberCreditLimit();
                    // A negative limit turns the check off. With a limit of 50 and salesPriceValue
                    // 100, paying 160 gives 60, which is above 50 and opens the dialog; paying 150
                    // gives exactly 50 and does not.
                    if (cashLimit >= 0 && receivePaid_not_change - salesPriceValue > cashLimit) {
                        // The flag is set before the dialog opens, so later edits skip this block.
                        payQrDialog.overLimitChecked = true;
                        payQrDialog.showProductCodeDialog(new ProductCodeDialogTask(this));
                        break;
                    }
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
