// Stand-in for the time SDK's listener: told when the device clock or time zone changed.
package com.meituan.android.time;

public interface TimeChangeListener {
    void onChanged(boolean ignoreModifiedTimeZone);
}
