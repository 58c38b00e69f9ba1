/*
 * Immutable state of one member request, built only through the three factories so each status
 * fills its matching field: data for success or loading, a throwable for error, the other left
 * null.
 */
package com.sankuai.erp.retail.repository;

/**
 * 一次会员网络请求的状态：加载中、成功（带数据）或失败（带异常）
 */
public class MemberNetworkResult<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;

    public final T data;

    public final Throwable throwable;

    private MemberNetworkResult(Status status, T data, Throwable throwable) {
        this.status = status;
        this.data = data;
        this.throwable = throwable;
    }

    public static <T> MemberNetworkResult<T> success(T data) {
        return new MemberNetworkResult<>(Status.SUCCESS, data, null);
    }

    public static <T> MemberNetworkResult<T> error(Throwable throwable) {
        return new MemberNetworkResult<>(Status.ERROR, null, throwable);
    }

    /**
     * Loading can carry data to show while the request runs; MemberNetworkBoundResource only shows
     * loading for this state and forwards data only on success.
     */
    public static <T> MemberNetworkResult<T> loading(T data) {
        return new MemberNetworkResult<>(Status.LOADING, data, null);
    }
}
