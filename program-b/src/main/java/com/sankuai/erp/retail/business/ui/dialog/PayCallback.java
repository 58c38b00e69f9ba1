package com.sankuai.erp.retail.business.ui.dialog;

import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

/**
 * 描述: 支付回调接口
 */
 public interface PayCallback {
     /**
      * 支付交易已创建
      */
     void  payTradeCreated(PayItemViewModel item, String authCode);

     /**
      * 支付中
      */
     void paying(PayItemViewModel item, String message);

     /**
      * 需要支付重试
      */
     void showRetry(PayItemViewModel item);

     /**
      * 支付成功
      */
     void  paySuccess(PayItemViewModel item, String paySerialId);

     /**
      * 人工认为支付成功
      */
     void  paySuccessByHuman();

     /**
      * 支付失败
      */
     void  payFailed(PayItemViewModel item, String message);

     /**
      * 支付关闭
      */
     void payClose();

     /**
      * 取消支付
      */
     void  payCancel(PayItemViewModel item);
}
