/*
 * Holds one payment-method choice for changing an order's payment: an account id, an optional
 * specific id and a display name, plus the money direction and amount when the item is read from
 * an existing order. Instances come only from the two factories, so an item either has neither
 * detail or has both, with a checked direction.
 */
package com.ixsalia.report.interactor.changepayment;

import com.ixsalia.db.tablemodel.AccountDocTableModel;
import com.ixsalia.util.OptionalValue;

public class ChangePaymentItem {
    public final long accountId;
    public final OptionalValue<Long> specificId;
    public final String name;

    /**
     * Both are empty for items built by create and both are set for items built by
     * createWithDetails.
     */
    public final OptionalValue<Long> moneyDirection;
    public final OptionalValue<Double> amount;

    private ChangePaymentItem(long accountId, OptionalValue<Long> specificId, String name, OptionalValue<Long> moneyDirection, OptionalValue<Double> amount) {
        this.accountId = accountId;
        this.specificId = specificId;
        this.name = name;
        this.moneyDirection = moneyDirection;
        this.amount = amount;
    }

    public static ChangePaymentItem create(long accountId, OptionalValue<Long> specificId, String name) {
        return new ChangePaymentItem(accountId, specificId, name, OptionalValue.<Long>empty(), OptionalValue.<Double>empty());
    }

    public static ChangePaymentItem createWithDetails(long accountId, OptionalValue<Long> specificId,
                                                      String name, OptionalValue<Long> optionalnMoneyDirection,
                                                      OptionalValue<Double> optionalAmount) {
        if (optionalnMoneyDirection.isEmpty() || optionalAmount.isEmpty()) {
            throw new IllegalArgumentException("optionalnMoneyDirection 和 optionalAmount 必须有值。");
        }
        // The direction must equal one of the two AccountDocTableModel constants, parsed as
        // integers; any other value throws with a message that shows the allowed values and the
        // one passed.
        if (optionalnMoneyDirection.get() != Integer.parseInt(AccountDocTableModel.directionOutgoing)
                && optionalnMoneyDirection.get() != Integer.parseInt(AccountDocTableModel.directionIncoming)) {
            throw new IllegalArgumentException("nMoneyDirection 值可以是" + AccountDocTableModel.directionOutgoing + "," + AccountDocTableModel.directionIncoming + "。\n"
                    + "nMoneyDirection 参数值是" + optionalnMoneyDirection.get() + "。");
        }
        return new ChangePaymentItem(accountId, specificId, name, optionalnMoneyDirection, optionalAmount);
    }
}
