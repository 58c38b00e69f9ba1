// Stand-in for the hot-fix library's redirect type (com.meituan.robust). A loaded patch sets a
// class's static changeQuickRedirect field to one of these; with no patch loaded it stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] args);

    Object accessDispatch(String methodId, Object[] args);
}
