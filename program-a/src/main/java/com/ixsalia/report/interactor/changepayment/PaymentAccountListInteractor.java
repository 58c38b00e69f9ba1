/*
 * Builds the list of payment accounts that an order can be switched to. Built-in pay types come
 * first, followed by those stored in the database, and each is mapped to a ChangePaymentItem
 * without direction or amount. Selected account ids are then removed. The list is built fresh on
 * every call and returned as is.
 */
package com.ixsalia.report.interactor.changepayment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.UseCase;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.tablemodel.PayTypeModel;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.util.OptionalValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载可选的支付方式账户
 */
public class PaymentAccountListInteractor extends UseCase<PaymentAccountListInteractor.PaymentListRequest, PaymentAccountListInteractor.PaymentListResponse> {


    @Override
    public PaymentListResponse executeUseCase(PaymentListRequest requestValues) {
        // 组装支付方式
        List<ChangePaymentItem> payTypeList = buildItems(loadPayTypes());
        // 移除现金支付
        if (!requestValues.includeCash) {
            // removeByAccountId drops only the first item with that id, so a second cash entry,
            // for example one also loaded from the database, stays in the list.
            removeByAccountId(payTypeList, 10006);
        }
        // 移除滚入/补零
        removeByAccountId(payTypeList, 10014);
        removeByAccountId(payTypeList, 10038);
        return new PaymentListResponse(payTypeList);
    }


    /**
     * The specific id depends on the account: 10007 and 10009 take the entity's specificPayTypeID,
     * 10013 takes its ID, and every other account gets an empty specific id. For example, an
     * entity with accountID 10013 and ID 42 yields specificId 42.
     */
    private List<ChangePaymentItem> buildItems(List<PayTypeEntity> syncPayTypeList) {
        List<ChangePaymentItem> changePaymentItemList = new ArrayList<>();
        for (PayTypeEntity payTypeEntity : syncPayTypeList) {
            // 有一些需要在这里进行过滤的
            if (payTypeEntity.accountID == 10007
                    || payTypeEntity.accountID == 10009) {
                changePaymentItemList.add(ChangePaymentItem.create(payTypeEntity.accountID, OptionalValue.of(payTypeEntity.specificPayTypeID), payTypeEntity.name));
            } else if (payTypeEntity.accountID == 10013) {
                changePaymentItemList.add(ChangePaymentItem.create(payTypeEntity.accountID, OptionalValue.of(payTypeEntity.ID), payTypeEntity.name));
            } else {
                changePaymentItemList.add(ChangePaymentItem.create(payTypeEntity.accountID, OptionalValue.empty(), payTypeEntity.name));
            }
        }
        return changePaymentItemList;
    }

    private List<PayTypeEntity> loadPayTypes() {
        ArrayList<PayTypeEntity> payTypeList = new ArrayList<>();
        // Builder calls that return null are skipped, so any pay type the builder does not produce
        // is simply absent from the list.
        final PayTypeHelper.PayTypeBuilder payTypeBuilder = new PayTypeHelper.PayTypeBuilder(RootApplication.getApplication(), true);
        addNonNull(payTypeList, payTypeBuilder.buildCash());
        addNonNull(payTypeList, payTypeBuilder.buildMemberPay());
        addNonNull(payTypeList, payTypeBuilder.buildAlipay());
        addNonNull(payTypeList, payTypeBuilder.buildWechatPay());
        addNonNull(payTypeList, payTypeBuilder.buildGroupBuy());
        addNonNull(payTypeList, payTypeBuilder.buildMeituanCoupon());
        addNonNull(payTypeList, payTypeBuilder.buildDzdpCoupon());
        addNonNull(payTypeList, payTypeBuilder.buildShopVoucher());
        // The try-with-resources closes the model once its pay types are copied in.
        try (PayTypeModel payTypeModel = new PayTypeModel(RootApplication.getApplication())) {
            payTypeList.addAll(payTypeModel.getPayTypes(true, false));
        }
        return payTypeList;
    }

    private <T> void addNonNull(List<T> list, T t) {
        if (list != null && t != null) {
            list.add(t);
        }
    }

    /**
     * The loop stops after the first match, so removing while indexing never skips an element.
     * remove(Object) finds the same item because it was taken from this list.
     */
    private void removeByAccountId(List<ChangePaymentItem> payTypeList, int accountId) {
        for (int i = 0; i < payTypeList.size(); i++) {
            ChangePaymentItem data = payTypeList.get(i);
            if (data.accountId == accountId) {
                payTypeList.remove(data);
                break;
            }
        }
    }


    public static class PaymentListRequest implements UseCase.RequestValues2 {
        /**
         * This field is package-private and set only through the constructor; false removes cash
         * from the result.
         */
        boolean includeCash;

        public PaymentListRequest(boolean includeCash) {
            this.includeCash = includeCash;
        }
    }

    public static class PaymentListResponse implements UseCase.ResponseValues {
        public List<ChangePaymentItem> items;

        public PaymentListResponse(List<ChangePaymentItem> items) {
            this.items = items;
        }
    }
}
