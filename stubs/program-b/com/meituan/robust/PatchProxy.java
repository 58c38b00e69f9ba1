// Stand-in for the hot-fix library's dispatcher (com.meituan.robust). A method asks isSupport
// whether a patch replaces it; only then does it call accessDispatch and return its result.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, long bits, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodId, args);
    }

    public static Object accessDispatch(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            String methodId, Class[] paramTypes, Class returnType) {
        return redirect.accessDispatch(methodId, args);
    }
}
