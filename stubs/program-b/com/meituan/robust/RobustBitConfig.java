// Stand-in for the hot-fix library's method-flag constants (com.meituan.robust).
package com.meituan.robust;

public final class RobustBitConfig {
    public static final long DEFAULT_VALUE = 0L;

    private RobustBitConfig() {
    }
}
