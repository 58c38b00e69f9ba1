/*
 * Copies fields from an OnlinePaySdkParam into request bodies for quick pay, plain pay and refund,
 * and writes error details back onto that same parameter object. Each converter is a static method
 * that builds a new body on every call and leaves its input unchanged. The two error helpers do
 * the reverse: they change the passed parameter in place. setFailReasonFromException turns an
 * IOException into a message and a code. handleDegradeErrorCode marks the parameter as a business
 * failure only for a fixed set of degrade codes.
 */
package com.sankuai.paycenter.scancode.util;

import com.sankuai.erp.common.http.ApiException;
import com.sankuai.erp.common.http.ExceptionCenter;
import com.sankuai.paycenter.scancode.contants.OnlinePayErrorCodeEnum;
import com.sankuai.paycenter.scancode.contants.ReturnBackEnum;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;
import com.sankuai.paycenter.scancode.param.PayBody;
import com.sankuai.paycenter.scancode.param.PayQuickPayBody;
import com.sankuai.paycenter.scancode.param.RefundBody;

import java.io.IOException;

/**
 * 当面付参数转换器
 */
public class OnlinePayParamConverter {

  /**
   * 转换为支付请求body
   */
  public static PayQuickPayBody toQuickPayBody(OnlinePaySdkParam payInfo) {
    PayQuickPayBody information = new PayQuickPayBody();
    information.setAuthCode(payInfo.getPayNo());
    information.setTotalFee(payInfo.getPayed());
    information.setTradeNo(payInfo.getTradeNo());
    information.setOrderNo(payInfo.getOrderId());
    // The local id is filled from the order id, so the order number and the local id of a quick
    // pay body always carry the same value.
    information.setLocalId(payInfo.getOrderId());
    information.setSource(payInfo.getSource());
    information.setPayType(payInfo.getPayTypeId());
    return information;
  }

  /**
   * 转换为支付请求body
   */
  public static PayBody toPayBody(OnlinePaySdkParam payInfo) {
    // Unlike the quick pay body, this body gets no local id and no pay type. Only the auth code,
    // amount, trade number, order number and source are copied.
    PayBody information = new PayBody();
    information.setAuthCode(payInfo.getPayNo());
    information.setTotalFee(payInfo.getPayed());
    information.setTradeNo(payInfo.getTradeNo());
    information.setOrderNo(payInfo.getOrderId());
    information.setSource(payInfo.getSource());
    return information;
  }

  /**
   * 转换为退款请求body
   */
  public static RefundBody toRefundBody(OnlinePaySdkParam bo) {
    RefundBody information = new RefundBody();
    information.setAmount(bo.getPayed());
    information.setReason(bo.getRefundReason());
    information.setTradeno(bo.getTradeNo());
    information.setRefundno(bo.getRefundTradeNo());
    return information;
  }

  /**
   * 从异常中设置失败原因
   */
  public static void setFailReasonFromException(OnlinePaySdkParam bo, IOException e) {
    // ExceptionCenter maps the IOException to an ApiException, and both its message and its code
    // are copied onto the parameter. Any earlier fail reason or error code is overwritten.
    ApiException apiException = ExceptionCenter.toApiException(e);
    bo.setFailReason(apiException.getErrorMsg());
    bo.setErrorCode(apiException.getErrorCode());
  }

  /**
   * 处理降级错误码
   */
  public static void handleDegradeErrorCode(OnlinePaySdkParam bo, int errorCode) {
    // Only these seven codes change the parameter. Any other code, including zero, leaves both its
    // error code and its status untouched.
    if (errorCode == OnlinePayErrorCodeEnum.DEGRADE_SELF_PAY_WX.getErrorCode()
        || errorCode == OnlinePayErrorCodeEnum.DEGRADE_SELF_PAY_JR.getErrorCode()
        || errorCode == OnlinePayErrorCodeEnum.DEGRADE_SELF_PAY_ALI.getErrorCode()
        || errorCode == OnlinePayErrorCodeEnum.DEGRADE_PAY_ALI.getErrorCode()
        || errorCode == OnlinePayErrorCodeEnum.DEGRADE_PAY_JR.getErrorCode()
        || errorCode == OnlinePayErrorCodeEnum.DEGRADE_PAY_WX.getErrorCode()
        || errorCode == OnlinePayErrorCodeEnum.JR_PAY_QRCODE_ERROR.getErrorCode()) {
      int type = ReturnBackEnum.BUSINESS_FAILED.getType();
      bo.setErrorCode(errorCode);
      bo.setStatus(type);
    }
  }
}
