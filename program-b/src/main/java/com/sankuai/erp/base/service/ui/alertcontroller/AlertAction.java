package com.sankuai.erp.base.service.ui.alertcontroller;

/**
 * 操作项：标题（文字或字符串资源）、样式和点击后执行的回调
 */
public class AlertAction {

    /**
     * Default and Cancel rows share the default text color, Cancel in bold; Destructive rows are
     * drawn in the warning color. A Cancel action also makes its dialog cancelable.
     */
    public enum AlertActionStyle {
        Default,
        Cancel,
        Destructive
    }

    public interface AlertActionCallback {
        void run();
    }

    private CharSequence title;
    private int titleRes;
    private final AlertActionStyle style;
    private final AlertActionCallback callback;

    public AlertAction(CharSequence title, AlertActionStyle style, AlertActionCallback callback) {
        this.title = title;
        this.style = style;
        this.callback = callback;
    }

    /**
     * The title is read from titleRes when the action is added to a dialog.
     */
    public AlertAction(int titleRes, AlertActionStyle style, AlertActionCallback callback) {
        this.titleRes = titleRes;
        this.style = style;
        this.callback = callback;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public AlertActionStyle getStyle() {
        return style;
    }

    /**
     * Runs the callback; an action without one only closes its dialog.
     */
    public void performAction() {
        if (callback != null) {
            callback.run();
        }
    }
}
