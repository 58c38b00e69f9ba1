package com.sankuai.erp.retail.business.data.bean.promotion;

import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsGetRes;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;

/**
 * 优惠接口类
 *
 */
public interface IPromotion {

    /**
     * Create result. Three outcomes are reported apart: onHttpException for a failed request,
     * onBusinessError with the server's code and message, and onSuccess with no payload.
     */
    interface OnPromotionCreateCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         */
        void onSuccess();
    }

    /**
     * Update result. onSuccess carries a boolean, so a request that went through can still report
     * false, and callers must check it.
     */
    interface OnPromotionUpdateCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         *
         * @param result 是否成功
         */
        void onSuccess(boolean result);
    }

    /**
     * Delete result. As with update, onSuccess passes a boolean that may be false.
     */
    interface OnPromotionDeleteCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         *
         * @param result 是否成功
         */
        void onSuccess(boolean result);
    }

    /**
     * Fetch of a single promotion. The Promotion arrives through onSuccess, and errors come
     * through the other two methods.
     */
    interface OnPromotionGetCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         *
         * @param promotion
         */
        void onSuccess(Promotion promotion);
    }

    /**
     * Fetch of a promotion list. The whole PromotionsGetRes is handed to onSuccess.
     */
    interface OnPromotionsGetCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         *
         * @param promotionsGetRes
         */
        void onSuccess(PromotionsGetRes promotionsGetRes);
    }

    /**
     * Start result. onSuccess reports whether the start succeeded, so false must be handled too.
     */
    interface OnPromotionStartCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         */
        void onSuccess(boolean result);
    }

    /**
     * Stop result. onSuccess reports whether the stop succeeded, so false must be handled too.
     */
    interface OnPromotionStopCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         */
        void onSuccess(boolean result);
    }

    /**
     * Per-status promotion counts, delivered as PromotionsStatusCount.
     */
    interface OnPromotionStatusCountCallBack {
        /**
         * 请求异常回调
         *
         * @param throwable
         */
        void onHttpException(Throwable throwable);

        /**
         * 业务异常
         *
         * @param throwable
         * @param errorCode
         * @param errorMsg
         */
        void onBusinessError(final Throwable throwable, final int errorCode, final String errorMsg);

        /**
         * 请求成功回调
         */
        void onSuccess(PromotionsStatusCount statusCount);
    }
}
