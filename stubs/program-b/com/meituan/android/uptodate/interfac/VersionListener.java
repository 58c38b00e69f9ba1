// Stand-in for the updater SDK's check listener: the newest version, or null when none is known.
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

public interface VersionListener {
    void onVersionChecked(VersionInfo versionInfo);
}
