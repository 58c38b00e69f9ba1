// Stand-in for the web container's result model of the JS-bridge API "pay"; it adds no field the
// host fills.
package com.dianping.titansmodel;

public class TTPay extends TTResult {
}
