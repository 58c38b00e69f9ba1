/*
 * Push message holding a raw body and a header with title, content and type.
 */
package com.sankuai.erp.base.service.push.bean;

public class RealMsg {
    public String body;
    public Header header;

    public static class Header {
        public String content;
        public String title;
        public String type;

    }
}
