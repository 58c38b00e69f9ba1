package com.ixsalia;

/**
 * What a pay task reports to the dialog that shows a barcode or QR-code payment: the results of
 * the pay request and of the status polls, and whether the dialog still waits for them.
 */
public interface OnlinePayView {

    /**
     * True once a final result has been drawn; later poll results are then ignored.
     */
    boolean isResultHandled();

    /**
     * True once the payment has been confirmed and handed on.
     */
    boolean hasResponse();

    void setDialogVisible(boolean visible);

    /**
     * Marks a request as running (true) or answered (false).
     */
    void setBusy(boolean busy);

    /**
     * A result code of the pay request or status poll, with the server message, the result text
     * (a QR code, a trade number or a support address) and the payment code it belongs to.
     */
    void onPayResult(int code, String msg, String result, int payment);

    void closeQrcodeDialog();

    /**
     * Hands a paid order on; orderNo must be the current order's number.
     */
    void confirm(String orderNo);

    /**
     * False once the payment has been cancelled; polling then does not start.
     */
    boolean isPaying();

    void notifyCancel(int reason);
}
