/*
 * Holds one message's display data: a title, detail text, a button label, two optional actions and
 * an auto-close duration in milliseconds that defaults to 10000. Plain getters and setters carry
 * the values. Only the constructor and setDuration first ask PatchProxy whether to redirect, and
 * in that case hand the call to accessDispatch instead of running their own body.
 */
package com.sankuai.erp.retail.business.ui.message.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageItem {

    /**
     * Shared by every instance and passed to PatchProxy on each guarded call to decide whether the
     * normal body runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    private String title;

    private String buttonText;
    private MessageAction buttonAction;
    private MessageAction contentAction;

    private String detail;

    /**
     * Milliseconds. A value above zero makes the list adapter start a close countdown when the
     * item is bound; zero or below starts none.
     */
    private long duration;

    /**
     * The 10000 default is set only on the non-redirected path.
     */
    public MessageItem() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1e05cb0195861e1e7c980d6d5a51a4a5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1e05cb0195861e1e7c980d6d5a51a4a5", new Class[0], Void.TYPE);
        } else {
            duration = 10000;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }


    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration)}, this, quickRedirect, false, "c700bbd1fb323f4e90b881b951164783", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration)}, this, quickRedirect, false, "c700bbd1fb323f4e90b881b951164783", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.duration = duration;
        }
    }

    public MessageAction getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(MessageAction buttonAction) {
        this.buttonAction = buttonAction;
    }

    public MessageAction getContentAction() {
        return contentAction;
    }

    public void setContentAction(MessageAction contentAction) {
        this.contentAction = contentAction;
    }

    /**
     * Either action may stay null, and the adapter then leaves the matching view without a click
     * listener.
     */
    public static class MessageAction {
        public String url;
        public String label;

        public MessageAction(String label, String url) {
            this.url = url;
            this.label = label;
        }

    }
}
