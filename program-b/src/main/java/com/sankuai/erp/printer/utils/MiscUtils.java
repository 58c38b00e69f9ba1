/*
 * Holds unrelated helpers used by the print code. The timeout and template helpers log through
 * PrintLog and Logger, so a Logger printer must be registered before they run or the logging call
 * throws.
 */
package com.sankuai.erp.printer.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.StringResourceLoader;

public class MiscUtils {

    private static Gson GSON = new Gson();

    /**
     * Two nulls count as equal; otherwise the first argument's equals decides.
     */
    public static boolean equalsSafe(Object first, Object second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    private static final int MILLI_SECOND_PER_BYTE = 2;
    private static final int REPLY_MILLI_SECOND_OFFSET = 3 * 1000;

    public static int getReplyTimeout(long byteLen) {
        // The result is a fixed 3000 ms plus 2 ms per byte; for example, 1000 bytes gives 5000 ms.
        // The long sum is narrowed to int.
        int millis = (int) (REPLY_MILLI_SECOND_OFFSET + MILLI_SECOND_PER_BYTE * byteLen);
        PrintLog.debug("字节数为：" + byteLen + " 反馈超时时间为" + millis + "毫秒");
        return millis;
    }

    public static String renderTemplate(Object o, String templateContent) {
        Template template = null;
        try {
            String data = GSON.toJson(o);
            @SuppressWarnings({"unchecked"})
            Map<String, String> variables = GSON.fromJson(data, new HashMap().getClass());

            VelocityContext context = new VelocityContext(variables);
            // Every call stores its text under the same fixed name, overwriting the previous
            // call's template before the lookup.
            StringResourceLoader.getRepository().putStringResource("template", templateContent);

            try {
                template = Velocity.getTemplate("template", "UTF-8");
            } catch (ResourceNotFoundException rnfe) {
                Log.e("velocity", "cannot find template ");
            } catch (ParseErrorException pee) {
                Log.e("velocity", "syntax error in template :" + pee);

            }
            StringWriter sw = new StringWriter();
            // A lookup or parse failure leaves template null, so the method returns an empty
            // string.
            if (template != null) {
                template.merge(context, sw);
            }

            String result = sw.toString();
            sw.flush();
            sw.close();

            return result;
        } catch (Exception e) {
            // This overload logs "PrintSDK" as the message, with an empty tag and the exception
            // attached.
            Logger.warn("PrintSDK", e);
            return "";
        }
    }

    public static void sleepQuietly(long millis) {
        // An interrupt ends the sleep early, is logged and is set again. Thread.sleep has already cleared
        // the interrupt status at that point.
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            Logger.warn("PrintSDK", "sleep fault");
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
