// Stand-in for the web container's result model of the JS-bridge API "uploadPhoto"; it adds no field the
// host fills.
package com.dianping.titansmodel;

public class TTUploadPhoto extends TTResult {
}
