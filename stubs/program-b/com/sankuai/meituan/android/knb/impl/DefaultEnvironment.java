// Stand-in for the web container's own default environment (the object KNBWebManager.init takes
// after the white list when the host brings no environment of its own). The stand-in container
// keeps it and reads nothing from it.
package com.sankuai.meituan.android.knb.impl;

public class DefaultEnvironment {
}
