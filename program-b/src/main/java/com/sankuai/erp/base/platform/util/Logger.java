/*
 * Routes log calls at five levels, from 0 (verbose) to 4 (error), through printLog to every
 * registered Printer2. The public log overloads fill a missing tag with the empty string and a
 * missing Throwable with null, then call printLog with the level number. printers is a static list
 * filled by addPrinter, and logging before any printer has been added throws
 * IllegalStateException. LogcatPrinter forwards records to android.util.Log, while NoOpPrinter
 * discards them.
 */
package com.sankuai.erp.base.platform.util;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 日志系统
 * 日志交由已添加的Printer2输出，级别0到4依次为verbose、debug、info、warn、error
 */
public final class Logger {
    /**
     * Shared by every PatchProxy check in Logger. When isSupport reports true, the call is handed
     * to accessDispatch instead of running the body below.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Printers in the order they were added, and every record goes to all of them in that order.
     * Duplicates are kept, so adding the same printer twice prints each record twice.
     */
    private static ArrayList<Printer2> printers;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8ab136985925217349ed7ac8b744c721", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8ab136985925217349ed7ac8b744c721", new Class[0], Void.TYPE);
        } else {
            // Starts with capacity 2 and grows as more printers are added.
            printers = new ArrayList<>(2);
        }
    }

    /**
     * There is no null or duplicate check. A null entry makes printLog throw NullPointerException
     * on the first record that passes its empty-message filter.
     */
    public static void addPrinter(Printer2 printer) {
        if (PatchProxy.isSupport(new Object[]{
                printer
        }, null, patchRedirect, true, "e6a6d08df5699ca538a25da13fba0054", 4611686018427387904L, new Class[]{
                Printer2.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    printer
            }, null, patchRedirect, true, "e6a6d08df5699ca538a25da13fba0054", new Class[]{
                    Printer2.class
            }, Void.TYPE);
        } else {
            printers.add(printer);
        }
    }

    /**
     * Verbose with a tag but no Throwable; delegates to the three-argument form with tr set to
     * null.
     */
    public static void logVerbose(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg
        }, null, patchRedirect, true, "f59795aa58c29f192769e803a3bdff38", 4611686018427387904L, new Class[]{
                String.class, String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg
            }, null, patchRedirect, true, "f59795aa58c29f192769e803a3bdff38", new Class[]{
                    String.class, String.class
            }, Void.TYPE);
        } else {
            logVerbose(tag, msg, null);
        }
    }

    /**
     * Every verbose overload ends here and reaches printLog with priority 0.
     */
    public static void logVerbose(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg, tr
        }, null, patchRedirect, true, "f3f4ec36ceec86f9e5e2d5c32b678e33", 4611686018427387904L, new Class[]{
                String.class, String.class, Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg, tr
            }, null, patchRedirect, true, "f3f4ec36ceec86f9e5e2d5c32b678e33", new Class[]{
                    String.class, String.class, Throwable.class
            }, Void.TYPE);
        } else {
            printLog(0, tag, msg, tr);
        }
    }

    /**
     * Passes the empty tag, which LogcatPrinter later replaces with its default tag.
     */
    public static void logVerbose(String msg) {
        if (PatchProxy.isSupport(new Object[]{
                msg
        }, null, patchRedirect, true, "18d70fd665098ba2fe0b26ad4ed77f37", 4611686018427387904L, new Class[]{
                String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    msg
            }, null, patchRedirect, true, "18d70fd665098ba2fe0b26ad4ed77f37", new Class[]{
                    String.class
            }, Void.TYPE);
        } else {
            logVerbose("", msg);
        }
    }

    /**
     * Debug with a tag but no Throwable; delegates to the three-argument form with tr set to null.
     */
    public static void logDebug(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg
        }, null, patchRedirect, true, "37c6485867d7b635c02340ccc0ec7c54", 4611686018427387904L, new Class[]{
                String.class, String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg
            }, null, patchRedirect, true, "37c6485867d7b635c02340ccc0ec7c54", new Class[]{
                    String.class, String.class
            }, Void.TYPE);
        } else {
            logDebug(tag, msg, null);
        }
    }

    /**
     * Every debug overload ends here and reaches printLog with priority 1.
     */
    public static void logDebug(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg, tr
        }, null, patchRedirect, true, "a19b051c5d9619c14f0fe9f4b7f44b2a", 4611686018427387904L, new Class[]{
                String.class, String.class, Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg, tr
            }, null, patchRedirect, true, "a19b051c5d9619c14f0fe9f4b7f44b2a", new Class[]{
                    String.class, String.class, Throwable.class
            }, Void.TYPE);
        } else {
            printLog(1, tag, msg, tr);
        }
    }

    /**
     * Passes the empty tag, so the record has no tag of its own when it reaches the printers.
     */
    public static void logDebug(String msg) {
        if (PatchProxy.isSupport(new Object[]{
                msg
        }, null, patchRedirect, true, "f2ae354265f64d2802b79701cfdf7062", 4611686018427387904L, new Class[]{
                String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    msg
            }, null, patchRedirect, true, "f2ae354265f64d2802b79701cfdf7062", new Class[]{
                    String.class
            }, Void.TYPE);
        } else {
            logDebug("", msg);
        }
    }

    /**
     * Info with a tag but no Throwable; delegates to the three-argument form.
     */
    public static void logInfo(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg
        }, null, patchRedirect, true, "d17614b735c116f1e95652e82090e319", 4611686018427387904L, new Class[]{
                String.class, String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg
            }, null, patchRedirect, true, "d17614b735c116f1e95652e82090e319", new Class[]{
                    String.class, String.class
            }, Void.TYPE);
        } else {
            logInfo(tag, msg, null);
        }
    }

    /**
     * Both info overloads end here with priority 2. Unlike the other levels, info has no tag-less
     * overload.
     */
    public static void logInfo(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg, tr
        }, null, patchRedirect, true, "f0b6c1d2a314224095342bc4098221a3", 4611686018427387904L, new Class[]{
                String.class, String.class, Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg, tr
            }, null, patchRedirect, true, "f0b6c1d2a314224095342bc4098221a3", new Class[]{
                    String.class, String.class, Throwable.class
            }, Void.TYPE);
        } else {
            printLog(2, tag, msg, tr);
        }
    }


    /**
     * Passes the empty tag, then goes through the two-argument and three-argument warn forms.
     */
    public static void logWarn(String msg) {
        if (PatchProxy.isSupport(new Object[]{
                msg
        }, null, patchRedirect, true, "3a380b3161a421c182b7a745868996e0", 4611686018427387904L, new Class[]{
                String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    msg
            }, null, patchRedirect, true, "3a380b3161a421c182b7a745868996e0", new Class[]{
                    String.class
            }, Void.TYPE);
        } else {
            logWarn("", msg);
        }
    }

    /**
     * Warn with a tag but no Throwable; delegates with tr set to null.
     */
    public static void logWarn(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg
        }, null, patchRedirect, true, "1b395c90f431af2d90f29d30dc86cd40", 4611686018427387904L, new Class[]{
                String.class, String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg
            }, null, patchRedirect, true, "1b395c90f431af2d90f29d30dc86cd40", new Class[]{
                    String.class, String.class
            }, Void.TYPE);
        } else {
            logWarn(tag, msg, null);
        }
    }

    /**
     * Every warn overload ends here and reaches printLog with priority 3.
     */
    public static void logWarn(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg, tr
        }, null, patchRedirect, true, "7c00bfffc156eed44a95dd6a065281af", 4611686018427387904L, new Class[]{
                String.class, String.class, Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg, tr
            }, null, patchRedirect, true, "7c00bfffc156eed44a95dd6a065281af", new Class[]{
                    String.class, String.class, Throwable.class
            }, Void.TYPE);
        } else {
            printLog(3, tag, msg, tr);
        }
    }

    /**
     * Passes the empty tag, then goes through logError(tag, msg) to the three-argument form with
     * tr set to null.
     */
    public static void logError(String msg) {
        if (PatchProxy.isSupport(new Object[]{
                msg
        }, null, patchRedirect, true, "4beea29dc0ceea6e064414283461b3ac", 4611686018427387904L, new Class[]{
                String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    msg
            }, null, patchRedirect, true, "4beea29dc0ceea6e064414283461b3ac", new Class[]{
                    String.class
            }, Void.TYPE);
        } else {
            logError("", msg);
        }
    }

    /**
     * The call logError("", tr) resolves to logError(String msg, Throwable tr), so the empty
     * string becomes the message, not the tag. The chain ends in printLog(4, "", "", tr), which
     * prints only when tr is non-null.
     */
    public static void logError(Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                tr
        }, null, patchRedirect, true, "86d365baf62439a3cb6c3b935ab90597", 4611686018427387904L, new Class[]{
                Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tr
            }, null, patchRedirect, true, "86d365baf62439a3cb6c3b935ab90597", new Class[]{
                    Throwable.class
            }, Void.TYPE);
        } else {
            logError("", tr);
        }
    }

    /**
     * Error with a tag but no Throwable; delegates with tr set to null.
     */
    public static void logError(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg
        }, null, patchRedirect, true, "72f81f84782222ffb5755d5c8902c9ff", 4611686018427387904L, new Class[]{
                String.class, String.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg
            }, null, patchRedirect, true, "72f81f84782222ffb5755d5c8902c9ff", new Class[]{
                    String.class, String.class
            }, Void.TYPE);
        } else {
            logError(tag, msg, null);
        }
    }

    /**
     * Tag-less form with a Throwable: the empty string is passed as the tag, and msg moves to the
     * second position.
     */
    public static void logError(String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                msg, tr
        }, null, patchRedirect, true, "758fa3142baa5fb012e05fc9979abca5", 4611686018427387904L, new Class[]{
                String.class, Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    msg, tr
            }, null, patchRedirect, true, "758fa3142baa5fb012e05fc9979abca5", new Class[]{
                    String.class, Throwable.class
            }, Void.TYPE);
        } else {
            logError("", msg, tr);
        }
    }


    /**
     * Every error overload ends here and reaches printLog with priority 4.
     */
    public static void logError(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                tag, msg, tr
        }, null, patchRedirect, true, "755d3242a438fdd2a4103c7a14d190a7", 4611686018427387904L, new Class[]{
                String.class, String.class, Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    tag, msg, tr
            }, null, patchRedirect, true, "755d3242a438fdd2a4103c7a14d190a7", new Class[]{
                    String.class, String.class, Throwable.class
            }, Void.TYPE);
        } else {
            printLog(4, tag, msg, tr);
        }

    }

    /**
     * The priority is passed through unchecked, and each printer maps the number to its own
     * output.
     */
    private static void printLog(int priority, String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{
                priority, tag, msg, tr
        }, null, patchRedirect, true, "d9994c022534b427df84755a8a442083", 4611686018427387904L, new Class[]{
                int.class, String.class, String.class, Throwable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    priority, tag, msg, tr
            }, null, patchRedirect, true, "d9994c022534b427df84755a8a442083", new Class[]{
                    int.class, String.class, String.class, Throwable.class
            }, Void.TYPE);
        } else {
            // An empty printer list is treated as a setup error. It throws even for records the
            // filter below would skip, so addPrinter must run before the first log call.
            if (printers.isEmpty()) {
                throw new IllegalStateException("No printer ！ You must add a printer like ELog.addPrinter()");
            }
            // 消息为空且没有异常时不进行打印
            boolean isNotPrint = TextUtils.isEmpty(msg) && tr == null;
            if (isNotPrint) {
                return;
            }
            // For example, an empty msg with a Throwable still reaches every printer, while a null
            // msg with a null tr returned above. Printers run in the order they were added, and an
            // exception thrown by one stops the rest.
            for (Printer2 logcatPrinter : printers) {
                logcatPrinter.print(priority, tag, msg, tr);
            }
        }
    }


    /**
     * Output target for Logger. print receives the raw level (0 to 4) from printLog, along with
     * the tag, message and Throwable unchanged. The message may be empty or null when a Throwable
     * is present.
     */
    public static interface Printer2 {
        public void print(int priority, String tag, String msg, Throwable tr);
    }

    /**
     * Writes each record to android.util.Log at the matching level and keeps no state.
     */
    public static class LogcatPrinter implements Printer2 {
        public static ChangeQuickRedirect patchRedirect;

        public LogcatPrinter() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea70daa5a5034f44bfefb0dca6da40f3", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea70daa5a5034f44bfefb0dca6da40f3", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void print(int priority, String tag, String msg, Throwable tr) {
            if (PatchProxy.isSupport(new Object[]{
                    priority, tag, msg, tr
            }, this, patchRedirect, false, "1edc12c54fb69650836d76b2cd6d420e", 4611686018427387904L, new Class[]{
                    int.class, String.class, String.class, Throwable.class
            }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{
                        priority, tag, msg, tr
            }, this, patchRedirect, false, "1edc12c54fb69650836d76b2cd6d420e", new Class[]{
                    int.class, String.class, String.class, Throwable.class
            }, Void.TYPE);
                return;
            }
            // An empty or null tag falls back to "MobileErp", so records from the tag-less Logger
            // overloads still carry a tag here.
            String realTag = TextUtils.isEmpty(tag) ? "MobileErp" : tag;
            // Log.getStackTraceString returns an empty string for a null Throwable, so without tr
            // the text is just msg. With tr, the trace is appended directly after msg with no
            // separator.
            String realMsg = msg + Log.getStackTraceString(tr);
            // Levels 0 to 4 map to v, d, i, w and e in that order. Level 5 is also written at
            // debug level, and any other value is dropped without output.
            switch (priority) {
                case 0:
                    Log.v(realTag, realMsg);
                    break;
                case 1:
                    Log.d(realTag, realMsg);
                    break;
                case 2:
                    Log.i(realTag, realMsg);
                    break;
                case 3:
                    Log.w(realTag, realMsg);
                    break;
                case 4:
                    Log.e(realTag, realMsg);
                    break;
                case 5:
                    Log.d(realTag, realMsg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adding this printer meets printLog's requirement of at least one printer while discarding
     * every record it receives.
     */
    public static class NoOpPrinter implements Printer2 {
        public static ChangeQuickRedirect patchRedirect;

        public NoOpPrinter() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1be364f253c33e8d7d3942e0d24f997a", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1be364f253c33e8d7d3942e0d24f997a", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void print(int priority, String tag, String msg, Throwable tr) {

        }
    }
}
