// Stand-in for the web container's result model of the JS-bridge API "chooseImage": the chosen
// images.
package com.dianping.titansmodel;

public class TTChooseImage extends TTResult {
    public TTImageInfo[] photoInfos;
}
