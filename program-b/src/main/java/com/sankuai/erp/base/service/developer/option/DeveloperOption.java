package com.sankuai.erp.base.service.developer.option;

import android.view.View;

/**
 * 开发者选项
 */
public class DeveloperOption {

    /* 开发者选项元素标题 */
    public String title;

    /* 开发者选项元素副标题 */
    public String subtitle;

    /* 开发者选项元素标签 */
    public String label;

    /* 是否可以选择，以启用禁用 */
    public boolean cancelable;

    /* 点击事件回调 */
    public ViewClickListener clickListener;

    /* Toggle事件回调 */
    public ToggleListener toggleListener;

    /**
     * 开发者选项点击事件
     */
    public interface ViewClickListener {

        /**
         * 点击回调
         * 
         * @param view 开发者选项对应的视图
         */
        void onClick(View view);
    }

    /**
     * 开发者选项切换监听器
     */
    public interface ToggleListener {

        /**
         * Toggle回调
         * 
         * @param isChecked 是否选中
         */
        void onToggle(boolean isChecked);
    }

    /** 配置参数建造器 */
    public static class Builder {

        /** 开发者选项 */
        private DeveloperOption option;

        /**
         * Each builder wraps one option from the start. Unset fields stay null or false.
         */
        public Builder() {
            option = new DeveloperOption();
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return 建造器
         */
        public Builder setTitle(String title) {
            option.title = title;
            return this;
        }

        /**
         * 设置副标题
         *
         * @param subtitle 副标题
         * @return 建造器
         */
        public Builder setSubtitle(String subtitle) {
            option.subtitle = subtitle;
            return this;
        }

        /**
         * 设置标签
         *
         * @param label 标签
         * @return 建造器
         */
        public Builder setLabel(String label) {
            option.label = label;
            return this;
        }

        /**
         * 是否可设置
         *
         * @param cancelable 是否可设置
         * @return 建造器
         */
        public Builder setCancelable(boolean cancelable) {
            option.cancelable = cancelable;
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param listener 点击事件
         * @return 建造器
         */
        public Builder setClickListener(ViewClickListener listener) {
            option.clickListener = listener;
            return this;
        }

        /**
         * 设置Toggle切换监听器
         *
         * @param listener toggle监听器
         * @return 建造器
         */
        public Builder setToggleListener(ToggleListener listener) {
            option.toggleListener = listener;
            return this;
        }

        /**
         * This returns the builder's own instance, not a copy. Repeated calls give the same
         * object, and setters called afterwards still change it.
         */
        public DeveloperOption build() {
            return option;
        }
    }
}
