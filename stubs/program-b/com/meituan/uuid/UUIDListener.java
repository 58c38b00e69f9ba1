// Stand-in for the device-id SDK's listener: told the device id once it is known.
package com.meituan.uuid;

import android.content.Context;

public interface UUIDListener {
    void notify(Context context, String uuid);
}
