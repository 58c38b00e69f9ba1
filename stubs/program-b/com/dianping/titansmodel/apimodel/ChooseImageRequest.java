// Stand-in for the web container's request model of the JS-bridge API "chooseImage": the source
// ("camera", "gallery", or empty to let the user pick), the wanted size, and the return type
// ("base64" for a data URL).
package com.dianping.titansmodel.apimodel;

public class ChooseImageRequest {
    public String source;
    public int height;
    public int width;
    public String returnType;
}
