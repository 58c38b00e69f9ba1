// Stand-in for the web container's model of one chosen image: its size in pixels and its address
// (a file URI or a data URL).
package com.dianping.titansmodel;

public class TTImageInfo {
    public int height;
    public int width;
    public String url;
}
