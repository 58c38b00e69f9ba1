// Stand-in for the updater SDK's VersionInfo: what the update server says about the newest version.
package com.meituan.android.uptodate.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    public boolean isUpdated;
    public int forceupdate;
    public int currentVersion;
    public String versionname;
    public String changeLog;
    public String appurl;
    public String md5;
    public long appSize;
}
