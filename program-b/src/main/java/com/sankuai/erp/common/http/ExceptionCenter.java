/*
 * Turns any Throwable into an ApiException that carries an error type, code and message. The
 * static block first fills the set of allowed ErrorTypes, then registers exception classes with
 * their ApiException.Info. Each register overload builds an Info and passes it to register(Class,
 * Info), which drops null input and types outside that set. toApiException returns an existing
 * ApiException unchanged, wraps a registered class with its Info, and gives everything else the
 * NONE/1000 fallback.
 */
package com.sankuai.erp.common.http;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;

public class ExceptionCenter {

    /**
     * A registration whose Info has an error type outside this set is logged and dropped.
     */
    private static HashSet<ErrorType> supportedErrorTypes = new HashSet<>();

    /**
     * Keys are exact classes, and put replaces an existing entry, so the last register for a class
     * wins.
     */
    private static HashMap<Class<? extends Throwable>, ApiException.Info> exceptionMappings = new HashMap<>();

    static {

        //注册支持的ErrorType, 未知（未注册）类型异常不予注册
        supportedErrorTypes.add(ErrorType.NONE);
        // These adds must come before the register calls below; otherwise isInvalidRegistration
        // would reject each built-in entry.
        supportedErrorTypes.add(ErrorType.NETWORK);
        supportedErrorTypes.add(ErrorType.BUSINESS);
        supportedErrorTypes.add(ErrorType.CLIENT);

        //注册支持的异常
        register(IllegalArgumentException.class,
                ApiException.Info.builder().errorType(ErrorType.CLIENT).errorCode(20002).build());

        // No message is set here, so the Info keeps the builder's default message.
        register(ParseException.class,
                ApiException.Info.builder().errorType(ErrorType.BUSINESS).errorCode(1001)
                        .errorMsg("数据解析错误，请联系收银系统工作人员").build());

        register(SQLException.class,
                ApiException.Info.builder().errorType(ErrorType.BUSINESS).errorCode(1006)
                        .errorMsg("数据库异常").build());

        // NullResponseException is in this package, not in the java imports, and maps to business
        // code 1005.
        register(NullResponseException.class,
                ApiException.Info.builder().errorType(ErrorType.BUSINESS).errorCode(1005).build());

        register(ConnectException.class,
                ApiException.Info.builder().errorType(ErrorType.NETWORK).errorCode(1002)
                        .errorMsg("网络连接失败，请检查").build());
        // ConnectException extends SocketException, yet both need an entry because lookup uses the
        // exact runtime class.
        register(SocketException.class,
                ApiException.Info.builder().errorType(ErrorType.NETWORK).errorCode(1002)
                        .errorMsg("网络连接失败，请检查").build());
        register(UnknownHostException.class,
                ApiException.Info.builder().errorType(ErrorType.NETWORK).errorCode(1002)
                        .errorMsg("网络连接失败，请检查").build());
        // Timeouts get their own code, 1004, kept apart from the shared connection-failure code
        // 1002.
        register(SocketTimeoutException.class,
                ApiException.Info.builder().errorType(ErrorType.NETWORK).errorCode(1004)
                        .errorMsg("网络请求超时，请稍候重试").build());
    }

    public static ApiException toApiException(Throwable tr) {
        // A null tr fails this test, skips the mapping lookup below, and reaches the fallback.
        if (tr != null && tr instanceof ApiException) {
            logError("ExceptionCenter", "handleException : 已经是ApiException，不需要再次转换", tr);
            return (ApiException) tr;
        }

        // Subclasses are not matched: a BindException, a SocketException subclass with no entry of
        // its own, gets code 1000, not 1002.
        if (tr != null && exceptionMappings.containsKey(tr.getClass())) {
            logError("ExceptionCenter", "handleException()", tr);
            ApiException.Info info = exceptionMappings.get(tr.getClass());
            return new ApiException(tr, info);
        }

        // logError prints the stack trace only when tr is non-null.
        logError("ExceptionCenter", "handleException : 未注册类型异常", tr);
        // The fallback result has type NONE, code 1000 and a fixed message, and tr is not passed
        // into it.
        return ApiException.builder()
            .errorType(ErrorType.NONE)
            .errorCode(1000)
            .errorMsg("系统内部错误，请联系收银系统工作人员");
    }

    public static void register(Class<? extends Throwable> trClazz, ApiException.Info info) {
        // Any rejection returns before put, leaving the mappings unchanged.
        if (trClazz == null || info == null || isInvalidRegistration(trClazz, info.getErrorType())) {
            logError("ExceptionCenter", "register : trClazz is null or info is null - FAILURE", null);
            return;
        }
        logInfo("ExceptionCenter", MessageFormat.format("register : trClazz is {0}, ApiException.Info is {1} - SUCCESS!", trClazz, info));
        exceptionMappings.put(trClazz, info);
    }

    /**
     * Code and message are left to the Info builder's defaults.
     */
    public static void register(Class<? extends Throwable> trClazz, ErrorType errorType) {
        register(trClazz, ApiException.Info.builder().errorType(errorType).build());
    }

    public static void register(Class<? extends Throwable> trClazz, ErrorType errorType, int errorCode) {
        // Only the message is left to the builder's default.
        register(trClazz, ApiException.Info.builder().errorType(errorType).errorCode(errorCode).build());
    }

    public static void register(Class<? extends Throwable> trClazz, ErrorType errorType, int errorCode, String errorMsg) {
        register(trClazz, ApiException.Info.builder().errorType(errorType).errorCode(errorCode).errorMsg(errorMsg).build());
    }

    public static void register(Class<? extends Throwable> trClazz, ErrorType errorType, String errorMsg) {
        // Only the code is left to the builder's default.
        register(trClazz, ApiException.Info.builder().errorType(errorType).errorMsg(errorMsg).build());
    }

    private static boolean isInvalidRegistration(Class<? extends Throwable> trClazz, ErrorType errorType) {
        if (trClazz == null) {
            logError("ExceptionCenter", "register : trClazz is null - FAILURE", null);
            return true;
        }

        // A null errorType also lands here, because null is never added to the set.
        if (!supportedErrorTypes.contains(errorType)) {
            logError("ExceptionCenter", MessageFormat.format("register : errorType({0}) is not registered.(未知（未注册）类型异常不予注册) - FAILURE", errorType), null);
            return true;
        }

        return false;
    }

    private static void logInfo(String tag, String msg) {
        // Information goes to standard output and errors to standard error, with no logging
        // library.
        System.out.println(tag + " | " + msg);
    }

    private static void logError(String tag, String msg, Throwable e) {
        System.err.println(tag + " | " + msg);
        if (e != null) {
            e.printStackTrace();
        }
    }
}
