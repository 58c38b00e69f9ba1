/*
 * Looks up a service object by calling a static obtain method through reflection, returning null
 * instead of throwing when that lookup fails.
 */
package dianping.com.nvlinker;

import android.util.Log;

import dianping.com.nvlinker.stub.LubanService;
import dianping.com.nvlinker.util.ReflectionUtil;

/**
 * LubanServiceLoader for loading luban sdk service
 *
 */
public class LubanServiceLoader {
    /**
     * Package-private, so only classes in this package can create a loader.
     */
    LubanServiceLoader() {
    }

    /**
     * obtain luban service
     * 
     * @return <code>LubanService</code>
     */
    public LubanService loadService() {
        LubanService lubanService = null;
        try {
            lubanService =
                    (LubanService) ReflectionUtil.invokeStatic("com.dianping.luban.LubanService", "obtain");
        } catch (Throwable t) {
            // Any Throwable from the reflective call or the cast is logged at debug level and
            // swallowed. String.valueOf turns a null message into the text "null".
            Log.d("nvlinker", String.valueOf(t.getMessage()));
        }
        return lubanService;
    }
}
