/*
 * Holds one image entry's upload state: its URI, whether it may be deleted, a progress value, and
 * a status that is one of the two constants below.
 */
package com.sankuai.erp.retail.business.data.bean.screen;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 状态：标准
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * 状态：上传中
     */
    public static final int STATUS_UPLOADING = 1;
    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty string rather than null, so it can be read before any URI is set.
     */
    public String uri = "";
    /**
     * 是否可以删除
     */
    public boolean canDelete = true;
    /**
     * 上传进度
     */
    public int progress = 0;
    /**
     * 状态
     */
    public int status = STATUS_NORMAL;

}
