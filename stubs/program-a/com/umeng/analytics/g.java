// Stand-in for the Umeng analytics SDK's task base (com.umeng.analytics, not served by Maven
// Central; the SDK ships it under this short name): a task whose work is a().
package com.umeng.analytics;

public abstract class g {

    public abstract void a();
}
