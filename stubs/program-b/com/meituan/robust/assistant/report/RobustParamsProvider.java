// Stand-in for the hot-fix library's report parameters (com.meituan.robust): the app tells it
// who and what is running.
package com.meituan.robust.assistant.report;

import android.content.Context;

public interface RobustParamsProvider {
    long getUserID(Context context);

    String getVersionName(Context context);

    String getChannel(Context context);

    String getUUID(Context context);
}
