// Stand-in for the web container's request model of the JS-bridge API "uploadPhoto"; the host reads none
// of its parameters.
package com.dianping.titansmodel.apimodel;

public class UploadPhotoRequest {
}
